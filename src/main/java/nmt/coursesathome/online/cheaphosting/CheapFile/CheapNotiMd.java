package nmt.coursesathome.online.cheaphosting.CheapFile;

import java.util.List;

public class CheapNotiMd {
    public List<Notidata> notifications = null;
    private Boolean success;


    public List<Notidata> getNotifications() {
        return notifications;
    }

    public Boolean getSuccess() {
        return success;
    }



    public class Notidata{

        private String date;
        private String message;
        private String title;

        public String getDate() {
            return date;
        }

        public String getMessage() {
            return message;
        }

        public String getTitle() {
            return title;
        }
    }
}
