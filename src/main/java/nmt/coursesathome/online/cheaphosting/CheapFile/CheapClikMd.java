package nmt.coursesathome.online.cheaphosting.CheapFile;

public class CheapClikMd {
    private Boolean isAdBlock;
    private String message;
    private Boolean success;

    public Boolean getAdBlock() {
        return isAdBlock;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

}
