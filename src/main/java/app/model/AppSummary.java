package app.model;

/**
 * One category row: its _id, name and status.
 */
public class AppSummary {


    public String id, name, status;


}
