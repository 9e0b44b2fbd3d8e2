// Replacement for the maker's com.sybase.customization.CustomizationPage: a page a component (such as the
// SQL editor) offers for a CustomizeDialog. An interface, since callers wrap pages with java.lang.reflect.Proxy.
package com.sybase.customization;

public interface CustomizationPage extends Customizable {
}
