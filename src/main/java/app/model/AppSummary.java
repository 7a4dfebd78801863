package app.model;

/**
 * Plain data holder with three public string fields and no behaviour.
 */
public class AppSummary {


    public String title, url, label;


}
