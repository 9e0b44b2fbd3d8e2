// Replacement for the Fortify scanner's annotation com.fortify.annotations.FortifyNotPassword: marks a field
// that the scanner is not to treat as a password. It has no effect on the program.
package com.fortify.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface FortifyNotPassword {
}
