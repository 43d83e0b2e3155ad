package nmt.coursesathome.online.cheaphosting.CheapFile;

public class CheapPytmMd {

    private String message;
    private Boolean success;



    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }
}
