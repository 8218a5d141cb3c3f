/*
 * Supplies a ListView with one row per FamilyInteractionsModel in the list given to the
 * constructor, showing only the item's name. getView inflates kaleyra_listview only when the list
 * passes in no view to recycle, keeps the found TextView in a Holder stored as the row's tag, and
 * reads that Holder back when a recycled row is passed in.
 */
package com.talratix.anvayaacaremanager.Dashbord.FamilyInteraction;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talratix.anvayaacaremanager.R;

import java.util.List;

public class CallAdapter extends BaseAdapter {

    private List<FamilyInteractionsModel> rowDetails;

    Context context;


    /**
     * Static, so every instance of this class shares it; getView reassigns it each time it
     * inflates a new row.
     */
    private static LayoutInflater inflater=null;

    public CallAdapter(Context context, int resource, List<FamilyInteractionsModel> objects){
        this.rowDetails = objects;
        this.context =  context;
    }

    @Override
    public int getCount() {
        return rowDetails.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the model, so callers who need the data must index the list
        // they passed in.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class Holder {
        TextView tv1,tv2,tv3,tv4,tv5,tv6;
        ImageView taskImg,CustImage;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        View rowView;
        if(convertView==null){
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.kaleyra_listview, null);
            holder.tv1 = (TextView) rowView.findViewById(R.id.name_label);

            rowView.setTag(holder);
        }else{
            rowView = convertView;
            holder = (Holder) rowView.getTag();
        }
        Log.v("row details", ""+ rowDetails.get(position));

        FamilyInteractionsModel rowData = rowDetails.get(position);

        try{
            // A space is put before the name. An exception here is only printed, so the row is
            // still returned.
            holder.tv1.setText(" "+rowData.getName());
        }catch (Exception w){
            w.printStackTrace();
        }
        return rowView;
    }

}
