/*
 * A runtime-retained annotation holding a required name and optional alternates.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AlternateNames {

  String value();

  String[] alternate() default {};
}
