package nmt.coursesathome.online.cheaphosting.CheapFile;

import java.util.List;

public class CheapWallrtMd {
    private List<Hislst> history;
    private Income income;
    private String min_amount;
    private Boolean success;

    public List<Hislst> getHistory() {
        return history;
    }

    public Income getIncome() {
        return income;
    }

    public String getMin_amount() {
        return min_amount;
    }

    public Boolean getSuccess() {
        return success;
    }



    public class Hislst{
        private String amount;
        private String date;
        private String id;
        private String mobile;
        private String transaction_status;

        public String getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }

        public String getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getTransaction_status() {
            return transaction_status;
        }
    }



    public class Income{

        private String available_balance;
        private String click_amount;
        private String impression_amount;
        private String install_amount;
        private String pending_amount;
        private String recharge;
        private String referral_amount;

        public String getAvailable_balance() {
            return available_balance;
        }

        public String getClick_amount() {
            return click_amount;
        }

        public String getImpression_amount() {
            return impression_amount;
        }

        public String getInstall_amount() {
            return install_amount;
        }

        public String getPending_amount() {
            return pending_amount;
        }

        public String getRecharge() {
            return recharge;
        }

        public String getReferral_amount() {
            return referral_amount;
        }
    }
}
