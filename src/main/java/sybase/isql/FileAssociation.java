package sybase.isql;

/**
 * Associates file name extensions with Interactive SQL, so that opening such a
 * file (from the desktop) opens it in Interactive SQL. This is a Windows
 * facility: the association lives in the registry, under HKEY_CLASSES_ROOT
 * (each extension names a program id; the program id holds the description,
 * the icon and the shell open command). The General options page offers it on
 * Windows only.
 */
class FileAssociation {

    /**
     * No instances: only the static method is used.
     */
    private FileAssociation() {
    }

    /**
     * Associates the extensions with the program id.
     *
     * @param extensions
     *            the extensions, with their dot (".sql")
     * @param description
     *            the description of the file type
     * @param progId
     *            the program id of the file type
     * @param defaultIcon
     *            the icon of the file type ("path,resource")
     * @param shellOpenCommand
     *            the command that opens a file ("%1" stands for the file)
     * @return true when the association was made; false: none can be made
     *         on this system
     */
    static boolean create(String[] extensions, String description, String progId, String defaultIcon,
            String shellOpenCommand) {
        // Bad arguments throw instead of returning false; description and defaultIcon may be null.
        if (extensions == null || extensions.length == 0 || progId == null || shellOpenCommand == null) {
            throw new IllegalArgumentException("extensions, program id and open command are required");
        }
        // Only the Windows registry holds associations; where there is one, the
        // registry access of this program (Registry) reads and deletes keys
        // but cannot write them.
        return false;
    }
}
