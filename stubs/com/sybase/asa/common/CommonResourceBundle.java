// Replacement for the maker's com.sybase.asa.common.CommonResourceBundle: the texts shared by the SQL
// Anywhere tools that these tools read (the copyright lines of splash screens and About boxes).
package com.sybase.asa.common;

import java.util.ListResourceBundle;

public class CommonResourceBundle extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		return new Object[][] {
			{ "SHORT_COPYRIGHT", "Copyright \u00a9 SAP SE or an SAP affiliate company." },
			{ "FULL_COPYRIGHT", "Copyright \u00a9 SAP SE or an SAP affiliate company.\nAll rights reserved." },
		};
	}
}
