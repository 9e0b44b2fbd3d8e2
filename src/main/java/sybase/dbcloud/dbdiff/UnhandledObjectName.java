package sybase.dbcloud.dbdiff;

class UnhandledObjectName extends ObjectName {

    // FACTORY METHODS
    // ===============

    /**
     * Get an instance of UnhandledObjectName for a given name.
     */
    static UnhandledObjectName getInstance(String name) {
        // Not cached: each call builds a new instance, using the name unchanged as SQL name,
        // display name and only part.
        return new UnhandledObjectName(name);
    }

    // CONSTRUCTOR
    // ===========

    UnhandledObjectName(String name) {
        super(name, name, name);
    }
}
