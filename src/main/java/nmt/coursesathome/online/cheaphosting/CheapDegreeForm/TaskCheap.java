/*
 * Shows one task row for each entry in the list, but takes each row's content from preferences
 * rather than from the list. For each position it reads a task id, a click count and a validity
 * flag stored under keys ending in that position. Rows whose count is nonzero get a background
 * chosen by the flag and are disabled. The other rows get the pending background and stay enabled.
 * Tapping an enabled row opens ChHImpAct with the position and task id and then finishes the
 * hosting Activity, which is why the constructor takes an Activity.
 */
package nmt.coursesathome.online.cheaphosting.CheapDegreeForm;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import nmt.coursesathome.online.cheaphosting.ChHImpAct;
import nmt.coursesathome.online.cheaphosting.CheapFile.CheapTskMd;
import nmt.coursesathome.online.cheaphosting.HostingServices.CheapPrefrencUtility;
import nmt.coursesathome.online.cheaphosting.R;

public class TaskCheap extends BaseAdapter {
    private Activity mcontx;
    private LayoutInflater AltLayInf;
    private List<CheapTskMd.TskData> tskdata;
    public TaskCheap(Activity mcontx,List<CheapTskMd.TskData> tskdata) {
        this.mcontx = mcontx;
        this.tskdata = tskdata;
        this.AltLayInf = LayoutInflater.from(mcontx);
    }

    @Override public int getCount() {
        return tskdata.size();
    }

    @Override public Object getItem(int i) {
        return tskdata.get(i);
    }

    @Override public long getItemId(int i) { return i;}

    @Override public android.view.View getView(final int position, android.view.View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (view == null) {
            view = AltLayInf.inflate(R.layout.hosting_challng, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Keys are built by appending the position, so position 2 reads PLAYER_TASK_ID2,
        // PLAYER_TASK_SUCCESS_CLICK2 and PLAYER_TASK_IS_VALID_CLICK2. The casts need an Integer,
        // an Integer and a Boolean to be stored for every position below getCount().
        final int id=(Integer) CheapPrefrencUtility.getPrefsHelper().getPref("PLAYER_TASK_ID"+position);
        final int i=(Integer) CheapPrefrencUtility.getPrefsHelper().getPref("PLAYER_TASK_SUCCESS_CLICK"+(position));
        final boolean is_valid_click=(Boolean) CheapPrefrencUtility.getPrefsHelper().getPref("PLAYER_TASK_IS_VALID_CLICK"+position);
        // Both branches set the background, clickable and enabled state, because a recycled row
        // may still carry the state of another position.
        if (i != 0){
            if(is_valid_click){
                viewHolder.challengeLayout.setBackgroundResource(R.drawable.chepsucctsk);
            }else{
                viewHolder.challengeLayout.setBackgroundResource(R.drawable.chepfiltsk);
            }
            viewHolder.challengeLayout.setClickable(false);
            viewHolder.challengeLayout.setEnabled(false);
        } else {
            viewHolder.challengeLayout.setBackgroundResource(R.drawable.cheppendtsk);
            viewHolder.challengeLayout.setClickable(true);
            viewHolder.challengeLayout.setEnabled(true);
        }
        viewHolder.numberText.setText("Task "+id);
        // A new listener is attached on every bind so that it captures this row's position and id.
        viewHolder.challengeLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override public void onClick(android.view.View view) {
                Intent intent = new Intent(mcontx, ChHImpAct.class);
                intent.putExtra("DegreePostion", position);
                intent.putExtra("DegreeTskId", id);
                mcontx.startActivity(intent);
                mcontx.finish();
            }
        });
        return view;
    }

    private class ViewHolder{
        LinearLayout challengeLayout;
        TextView numberText;
        public ViewHolder(android.view.View view) {
            this.challengeLayout=view.findViewById(R.id.linchlng);
            this.numberText=view.findViewById(R.id.numchln);
        }
    }
}
