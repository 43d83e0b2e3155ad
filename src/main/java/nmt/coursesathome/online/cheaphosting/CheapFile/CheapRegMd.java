package nmt.coursesathome.online.cheaphosting.CheapFile;

public class CheapRegMd {


    private String date;
    private String e_mai;
    private String e_nam ;
    private String e_rfr;
    private String e_ton;
    private String message;
    private Boolean success;



    public String getDate() {
        return date;
    }

    public String getE_mai() {
        return e_mai;
    }

    public String getE_nam() {
        return e_nam;
    }

    public String getE_rfr() {
        return e_rfr;
    }

    public String getE_ton() {
        return e_ton;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }
}
