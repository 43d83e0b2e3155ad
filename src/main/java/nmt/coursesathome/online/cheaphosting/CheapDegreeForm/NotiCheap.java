/*
 * Fills R.layout.hosting_noti rows from CheapNotiMd.Notidata entries, each showing a title, a
 * message and a date. getView reuses a recycled row when it is given one, finds the row's
 * TextViews through the ViewHolder stored in the tag, and sets all three texts from the entry at
 * that position. Every field goes through CheapMethodEncriptDecript.Decript_Str_Valu, and the date
 * result is passed on to Date_Formate_Get.
 */
package nmt.coursesathome.online.cheaphosting.CheapDegreeForm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import nmt.coursesathome.online.cheaphosting.CheapFile.CheapNotiMd;
import nmt.coursesathome.online.cheaphosting.HostingServices.CheapMethodEncriptDecript;
import nmt.coursesathome.online.cheaphosting.R;

public class NotiCheap extends BaseAdapter {
    private Context mcontx;
    private LayoutInflater AltLayInf;
    private List<CheapNotiMd.Notidata> notidata;
    public NotiCheap(Context mcontx,List<CheapNotiMd.Notidata> notidata) {
        this.mcontx=mcontx;
        this.notidata = notidata;
        this.AltLayInf = LayoutInflater.from(mcontx);
    }

    @Override public int getCount() { return notidata.size(); }

    @Override public Object getItem(int i) { return notidata.get(i); }

    /**
     * Ids equal positions, so they carry no meaning beyond the current list order.
     */
    @Override public long getItemId(int i) { return i;}

    @Override public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (view == null) {
            view = AltLayInf.inflate(R.layout.hosting_noti, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // All three texts are overwritten on each call, which keeps a recycled row from showing
        // text left over from an earlier position.
        final CheapNotiMd.Notidata userData=this.notidata.get(i);
        viewHolder.messageText.setText(CheapMethodEncriptDecript.Decript_Str_Valu(userData.getMessage()));
        viewHolder.titleText.setText(CheapMethodEncriptDecript.Decript_Str_Valu(userData.getTitle()));
        // Date_Formate_Get receives the Decript_Str_Valu result, not the raw stored value.
        String xdatd = CheapMethodEncriptDecript.Date_Formate_Get(CheapMethodEncriptDecript.Decript_Str_Valu(userData.getDate()));
        viewHolder.dateText.setText(xdatd);
        return view;
    }

    private class ViewHolder{
        TextView titleText;
        TextView messageText;
        TextView dateText;
        public ViewHolder(View view) {
            this.titleText=view.findViewById(R.id.titlnoti);
            this.messageText=view.findViewById(R.id.msgnoti);
            this.dateText=view.findViewById(R.id.datenoti);
        }
    }
}
