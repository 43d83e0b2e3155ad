/*
 * Builds R.layout.hosting_tely rows from CheapTelyMd.telydata entries, each with a title, an
 * optional description and a button. The title and link go through
 * CheapMethodEncriptDecript.Decript_Str_Valu, while the description is shown as stored. Pressing
 * the button opens the link with an ACTION_VIEW intent started from the adapter's Context.
 */
package nmt.coursesathome.online.cheaphosting.CheapDegreeForm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import nmt.coursesathome.online.cheaphosting.CheapFile.CheapTelyMd;
import nmt.coursesathome.online.cheaphosting.HostingServices.CheapMethodEncriptDecript;
import nmt.coursesathome.online.cheaphosting.R;

public class TelyCheap extends BaseAdapter {
    private Context mcontx;
    private LayoutInflater TelyLinInf;
    private List<CheapTelyMd.telydata> telydata;
    public TelyCheap(Context mcontx,List<CheapTelyMd.telydata> telydata) {
        this.mcontx=mcontx;
        this.telydata=telydata;
        this.TelyLinInf=LayoutInflater.from(mcontx);
    }

    @Override public int getCount() { return telydata.size(); }

    @Override public Object getItem(int i) { return telydata.get(i);}

    @Override public long getItemId(int i) { return i;}

    @Override public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (view == null) {
            view = TelyLinInf.inflate(R.layout.hosting_tely, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final CheapTelyMd.telydata entry=telydata.get(i);
        // A null description hides its TextView with GONE, so the row closes the gap. The else
        // branch sets VISIBLE again because a recycled row may have been hidden for an earlier
        // entry.
        if(entry.getDescription()==null) {
            viewHolder.descriptionText.setVisibility(View.GONE);
        }else {
            viewHolder.descriptionText.setVisibility(View.VISIBLE);
            viewHolder.descriptionText.setText(entry.getDescription());
        }
        // The listener is replaced on every bind and captures this entry, so the link it opens
        // matches the row shown. Decript_Str_Valu on the link runs only when the button is
        // pressed.
        viewHolder.linkButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(CheapMethodEncriptDecript.Decript_Str_Valu(entry.getLink())));
                mcontx.startActivity(browserIntent);
            }
        });
        viewHolder.titleText.setText(CheapMethodEncriptDecript.Decript_Str_Valu(entry.getTitle()));
        return view;
    }

    private class ViewHolder{
        TextView titleText;
        TextView descriptionText;
        Button linkButton;

        public ViewHolder(View view) {
            this.linkButton=view.findViewById(R.id.btntely);
            this.descriptionText=view.findViewById(R.id.msgtely);
            this.titleText=view.findViewById(R.id.titltely);
        }
    }
}
