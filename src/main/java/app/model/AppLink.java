package app.model;

/**
 * Plain data holder with five public string fields and no behaviour.
 */
public class AppLink {


    public String title, url, text, kind, order;


}
