package app.model;

/**
 * Plain holder for one promoted app; every field is kept as text.
 */
public class AppEntry {
    /*
    Filled from the JSON keys "NAME", "PACKAGE_NAME", "ICON_NAME",
    "RATING", "PRIORITY" and "DESCRIPTION".
    */

    public String name, packageName, iconName, rating, priority, description;


}
