package nmt.coursesathome.online.cheaphosting.CheapFile;

public class CheapImpMd {
    private String dataxx;
    private String message;

    private Boolean success;


    public String getDataxx() {
        return dataxx;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }
}
