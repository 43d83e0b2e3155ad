/*
 * Binds a list of CheapGruMd.gruUserData entries to rows inflated from R.layout.hosting_gru. Each
 * row shows a 1-based row number, a user name and a mobile value. getView inflates a new row only
 * when the list passes no recycled view, keeps the row's TextViews in a ViewHolder stored as the
 * view tag, and fills them from the entry at that position. The name and mobile values go through
 * CheapMethodEncriptDecript.Decript_Str_Valu before they are shown.
 */
package nmt.coursesathome.online.cheaphosting.CheapDegreeForm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import nmt.coursesathome.online.cheaphosting.CheapFile.CheapGruMd;
import nmt.coursesathome.online.cheaphosting.HostingServices.CheapMethodEncriptDecript;
import nmt.coursesathome.online.cheaphosting.R;

public class GruCheap extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context mcontx;
    private List<CheapGruMd.gruUserData> gruUserData;
    public GruCheap(Context mcontx,List<CheapGruMd.gruUserData> gruUserData) {
        this.mcontx=mcontx;
        this.gruUserData=gruUserData;
        // The inflater is obtained once here, so getView does not have to fetch it for each row.
        this.layoutInflater = LayoutInflater.from(mcontx);
    }
    @Override public int getCount() {
        return  gruUserData.size();
    }

    @Override public Object getItem(int i) {
        return gruUserData.get(i);
    }

    /**
     * Row ids are just positions, so an id changes whenever entries before it are added or
     * removed.
     */
    @Override public long getItemId(int i) { return i; }


    @Override public View getView(int i, View view, ViewGroup viewGroup) {
        final GruCheap.ViewHolder viewHolder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.hosting_gru, viewGroup, false);
            viewHolder = new GruCheap.ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (GruCheap.ViewHolder) view.getTag();
        }
        // Numbering is 1-based: position 0 shows "1." and position 4 shows "5.".
        final int pos=i+1;

        final CheapGruMd.gruUserData groupUserData=gruUserData.get(i);
        viewHolder.numberText.setText(pos+".");
        viewHolder.nameText.setText(""+ CheapMethodEncriptDecript.Decript_Str_Valu(groupUserData.getUser_name()));
        viewHolder.mobileText.setText(""+CheapMethodEncriptDecript.Decript_Str_Valu(groupUserData.getMobile()));
        return view;
    }

    private class ViewHolder{
        TextView nameText;
        TextView mobileText;
        TextView numberText;
        public ViewHolder(View view) {
            this.numberText=view.findViewById(R.id.numgru);
            this.nameText=view.findViewById(R.id.namegru);
            this.mobileText=view.findViewById(R.id.emilgru);
        }
    }
}
