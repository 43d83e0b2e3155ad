/*
 * Renders CheapWallrtMd.Hislst entries into R.layout.hosting_his rows, each with a date, a mobile
 * value and an amount prefixed by the rupee sign. Every field first goes through
 * CheapMethodEncriptDecript.Decript_Str_Valu, and the date result is then handed to
 * Date_Formate_Get before display. The amount's text colour is chosen from the transaction status
 * value. Rows reuse recycled views through a ViewHolder kept in the view tag.
 */
package nmt.coursesathome.online.cheaphosting.CheapDegreeForm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import nmt.coursesathome.online.cheaphosting.CheapFile.CheapWallrtMd;
import nmt.coursesathome.online.cheaphosting.HostingServices.CheapMethodEncriptDecript;
import nmt.coursesathome.online.cheaphosting.R;

public class HisCheap extends BaseAdapter {
    private Context mcontx;
    private LayoutInflater HisLayInf;
    private List<CheapWallrtMd.Hislst> hisusrData;
    public HisCheap(Context mcontx,List<CheapWallrtMd.Hislst> hisusrData) {
        this.mcontx=mcontx;
        this.hisusrData=hisusrData;
        this.HisLayInf = LayoutInflater.from(mcontx);
    }

    @Override public int getCount() {
        return hisusrData.size();
    }

    @Override public Object getItem(int i) {
        return hisusrData.get(i);
    }

    @Override public long getItemId(int i) { return i;}

    /**
     * Suppresses the ResourceAsColor lint check for this method; the colours below are still
     * resolved to int values through getResources().getColor before setTextColor receives them.
     */
    @SuppressLint("ResourceAsColor")
    @Override public View getView(int i, View view, ViewGroup viewGroup) {
        final HisCheap.ViewHolder viewHolder;
        if (view == null) {
            view = HisLayInf.inflate(R.layout.hosting_his, viewGroup, false);
            viewHolder = new HisCheap.ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (HisCheap.ViewHolder) view.getTag();
        }
        final CheapWallrtMd.Hislst userData=hisusrData.get(i);
        // The date takes two steps: Decript_Str_Valu runs on the stored value, then
        // Date_Formate_Get runs on its result.
        String dat=CheapMethodEncriptDecript.Decript_Str_Valu(userData.getDate());
        String xdatd = CheapMethodEncriptDecript.Date_Formate_Get(dat);
        viewHolder.dateText.setText(xdatd);
        viewHolder.phoneText.setText(CheapMethodEncriptDecript.Decript_Str_Valu(userData.getMobile()));
        viewHolder.amountText.setText("\u20B9 "+CheapMethodEncriptDecript.Decript_Str_Valu(userData.getAmount()));
        String status=CheapMethodEncriptDecript.Decript_Str_Valu(userData.getTransaction_status());
        // Status is compared without regard to case, so "s" and "S" both select R.color.green, "N"
        // selects R.color.oreng and "P" selects R.color.red. Any other value leaves the text
        // colour as it already was.
        if(status.equalsIgnoreCase("S")) {
            viewHolder.amountText.setTextColor(mcontx.getResources().getColor(R.color.green));
        }else if(status.equalsIgnoreCase("N")){
            viewHolder.amountText.setTextColor(mcontx.getResources().getColor(R.color.oreng));
        }else if(status.equalsIgnoreCase("P")){
            viewHolder.amountText.setTextColor(mcontx.getResources().getColor(R.color.red));
        }
        return view;
    }

    private class ViewHolder{
        TextView phoneText;
        TextView dateText;
        TextView amountText;
        public ViewHolder(View view) {
            this.phoneText=view.findViewById(R.id.hisphon);
            this.dateText=view.findViewById(R.id.hisdate);
            this.amountText=view.findViewById(R.id.hisrs);
        }
    }
}
