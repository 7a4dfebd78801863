package app.model;

/**
 * One quote row: its _id, the quote, the liked flag ("0" or "1"), utp and its category _id.
 */
public class AppLink {


    public String id, quote, liked, utp, categoryId;


}
