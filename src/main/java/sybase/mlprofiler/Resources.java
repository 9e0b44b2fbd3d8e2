package sybase.mlprofiler;

import com.sybase.util.SybMessageFormat;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * This is a base class for Resources in the mlprofiler package.  Localization
 * is supported in this package through public subclasses of
 * java.util.ListResourceBundle that are looked up by base name and locale.
 * Subclasses supply their key/value pairs through getContents().
 */
abstract class Resources extends ListResourceBundle 
{  
  /**
   * Fully qualified bundle name, set by getResources once the lookup succeeds.
   */
  protected String _name = null;
  
  protected Resources()
  {    
  } 
  
  /**
   * Looks up the bundle under the package prefix in the default locale. It returns null instead of
   * throwing when no bundle exists, so callers must check. The bundle found must be a Resources
   * subclass for the cast to work.
   */
  static Resources getResources(final String baseResName)
  {
    final String baseName = "sybase.mlprofiler." + baseResName; //NOI18N

    Resources resBundle = null;
    
    try 
    { 
      resBundle = (Resources)getBundle(baseName);
      resBundle._name = baseName;
    } 
    catch (MissingResourceException e) 
    { 
      // 1. let's eat the exception, handle by setting return object to null
      // 2. let's return null intentionally
      // 3. let's NOT issue a println warning
      resBundle = null;
    }
    
    return resBundle;
  }  
  
  /**
   * Same lookup as above, but for the given locale.
   */
  static Resources getResources(final String baseResName, 
    final Locale locale)
  {
    final String baseName = "sybase.mlprofiler." + baseResName; //NOI18N

    Resources resBundle = null;
    
    try 
    { 
      resBundle = (Resources)getBundle(baseName, locale);
      resBundle._name = baseName;
    } 
    catch (MissingResourceException e) 
    { 
      // 1. let's eat the exception, handle by setting return object to null
      // 2. let's return null intentionally
      // 3. let's NOT issue a println warning
      resBundle = null;
    }
    
    return resBundle;
  }
  
  /**
   * A missing key returns the key itself, so untranslated text shows its key instead of failing.
   */
  String getMLString(final String key)
  {
    String value;
    
    try
    {
      value = getString(key);
    }
    catch(MissingResourceException e)
    {
      value = key;
    }
    
    return value;
  }

    
  /**
   * Returns the key when either the bundle or the key is missing.
   */
  static String getMLString(final String baseResourceName, final String key)
  {
    String value = key;
  
    Resources resources = getResources(baseResourceName);
    
    if (resources != null)
      value = resources.getMLString(key);
      
    return value;
  }
  
  /**
   * The text found for key is used as a message pattern in which {0} is replaced by p0.
   */
  String getFormattedString(final String key, final String p0)
  {
    String value = getMLString(key);
    
    // format value with p0 as parameter one
    value = SybMessageFormat.format(value, new Object[] { p0 });
    
    return value;
  }
  
  String getFormattedString(final String key, final String p0, final String p1)
  {
    String value = getMLString(key);
    
    // format value with p0 and p1 as parameters one and two
    value = SybMessageFormat.format(value, new Object[] { p0, p1 });
    
    return value;
  }
  
  String getFormattedString(final String key, final String p0, 
    final String p1, final String p2)
  {
    String value = getMLString(key); 
    
    // format value with p0, p1, and p2 as parameters one, two, and three
    value = SybMessageFormat.format(value, new Object[] { p0, p1, p2 });
    
    return value;
  }
    
  // Marks a string literal as a resource key; returns it unchanged.
  static String LITERAL(String key) {
      return key;
  }  

  // Required method for ListResourceBundle, made public here.
  @Override
  public abstract Object[][] getContents();
}
