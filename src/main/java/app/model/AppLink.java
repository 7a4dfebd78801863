package app.model;

/**
 * One quote row: its _id, its text, the liked flag ("0" or "1"), utp and its category _id.
 */
public class AppLink {


    public String id, text, liked, utp, categoryId;


}
