package nmt.coursesathome.online.cheaphosting.CheapFile;

import java.util.List;

public class CheapGruMd {
    private String message;
    private Boolean success;
    public List<gruUserData> users = null;

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public List<gruUserData> getUsers() {
        return users;
    }




    public class gruUserData{
        private String date;
        private String mobile;
        private String user_id;
        private String user_name;

        public String getDate() {
            return date;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

    }

}
