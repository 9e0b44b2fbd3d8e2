/*
 * Shows an owner and name with an optional number appended as "name;number"; the number appears in
 * toString only while the shared showNumber flag is on.
 */
package sybase.isql;

/**
 * Extends OwnerAndName with an optional number, shown as name;number.
 *
 */
public class OwnerNameNumber extends OwnerAndName {

    /**
     * Static, so it switches the number on or off for every instance at once.
     */
    static boolean showNumber = false;
    String _number;


    OwnerNameNumber(String own, String nam, String num) {
        super(own, nam);
        _number = num;
    }

    /**
     * Uses the inherited owner form when sorting by owner and an owner is set, otherwise just the
     * name.
     */
    public String toString() {
        if ( sortByOwnerThenName && owner != null) {
            String ret = super.toString();
            if (showNumber && _number != null)
                ret = getNameNumber (ret,_number);
            return ret;
        } else {
            return (showNumber && _number != null) ? getNameNumber (name,_number) : name;
        }
    }
    
    public String getNameNumber() {
        String ret = name;
        if (_number != null) 
            ret = getNameNumber(name, _number);
        return ret;
    } 

    /**
     * For example, name "P" and number "2" give "P;2".
     */
    private String getNameNumber(String name, String number) {
        return name + ";" + number;
    }

}
