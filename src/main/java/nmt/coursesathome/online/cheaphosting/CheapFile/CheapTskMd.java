package nmt.coursesathome.online.cheaphosting.CheapFile;

import java.util.List;

public class CheapTskMd {
    private String date;
    private String impression_amt;
    private Boolean success;
    public List<TskData> task = null;

    public String getDate() {
        return date;
    }

    public String getImpression_amt() {
        return impression_amt;
    }

    public Boolean getSuccess() {
        return success;
    }

    public List<TskData> getTask() {
        return task;
    }

    public class TskData{
        private String click_count;
        private String impression;
        private String impression_count;
        private Boolean isclick;
        private Boolean isvalidclick;
        private String task;

        public String getClick_count() {
            return click_count;
        }

        public String getImpression() {
            return impression;
        }

        public String getImpression_count() {
            return impression_count;
        }

        public Boolean getIsclick() {
            return isclick;
        }

        public Boolean getIsvalidclick() {
            return isvalidclick;
        }

        public String getTask() {
            return task;
        }
    }

}
