package nmt.coursesathome.online.cheaphosting.CheapFile;

import java.util.List;

public class CheapTelyMd {
    private Boolean success;
    public List<telydata> telegram = null;

    public Boolean getSuccess() {
        return success;
    }

    public List<telydata> getTelegram() {
        return telegram;
    }



    public class telydata{
        private String description;
        private String link;
        private String title;

        public String getDescription() {
            return description;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }
    }
}
