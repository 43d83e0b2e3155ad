package nmt.coursesathome.online.cheaphosting.CheapFile;

public class CheapAdsMd {

    private String banner;

    public String data;
    private String inter;
    private Boolean isAdBlock;
    private String message;
    private Boolean success;
    private Boolean telegram;


    public Boolean getAdBlock() {
        return isAdBlock;
    }

    public String getBanner() {
        return banner;
    }

    public String getData() {
        return data;
    }

    public String getInter() {
        return inter;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }


    public Boolean getTelegram() {
        return telegram;
    }

}
