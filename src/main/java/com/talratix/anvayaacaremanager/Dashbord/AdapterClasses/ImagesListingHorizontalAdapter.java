/*
 * Shows a horizontal strip of attachments: entries of file type "2" or "PDF" appear as their file
 * name, and all others as a preview image loaded with Glide. The adapter inflates each cell, keeps
 * the parent's context for Glide and hands binding to its ViewHolder. Tapping a cell's remove icon
 * sends the item and its position to the listener set through setOnItemClickListener.
 */
package com.talratix.anvayaacaremanager.Dashbord.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.OnItemClickListener;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ImageModel;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ImagesListingHorizontalAdapter extends RecyclerView.Adapter<ImagesListingHorizontalAdapter.ViewHolder> {

    /**
     * The caller's list is stored by reference, so the item count and bound rows follow whatever
     * that list holds when RecyclerView asks.
     */
    private ArrayList<ImageModel> mStudents;
    /**
     * Assigned only in onCreateViewHolder and read by Glide during binding; this works because
     * RecyclerView always creates a holder before binding it.
     */
    private Context mContext;
    /**
     * Optional; while it is null, taps on the remove icon do nothing.
     */
    private OnItemClickListener<ImageModel> mOnItemClickListener;

    public ImagesListingHorizontalAdapter(ArrayList<ImageModel> students)
    {
        mStudents = students;
    }

    @NonNull
    @Override
    public ImagesListingHorizontalAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_listiing_horizontal_item_view,parent,false);
        mContext = parent.getContext();
        return new ImagesListingHorizontalAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImagesListingHorizontalAdapter.ViewHolder holder, int position) {

        holder.onBindViewHolder(mStudents.get(position));
    }

    @Override
    public int getItemCount() {
        return mStudents.size();
    }

    public void setOnItemClickListener(OnItemClickListener<ImageModel> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private LinearLayout itemRow;
        private ImageView imgRemove;
        private TextView fileName;
        private ImageView img;

        public ViewHolder(View view)
        {
            super(view);
            itemRow = view.findViewById(R.id.item_view);
            imgRemove = view.findViewById(R.id.img_remove);
            img=view.findViewById(R.id.img);
            fileName=view.findViewById(R.id.fileName);
            // Only the remove icon gets a click handler, so tapping the rest of the cell does
            // nothing.
            imgRemove.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(mOnItemClickListener!=null)
            {
                // The position is read at tap time, so the listener gets the item shown in this
                // cell now. For example, a cell at layout position 3 passes mStudents.get(3) and
                // 3.
                mOnItemClickListener.onItemClick(mStudents.get(getLayoutPosition()),getLayoutPosition());
            }
        }

        public void onBindViewHolder(ImageModel image)
        {
            // PDF attachments show their file name instead of a preview
            if(image.getmFileType().equals("2") || image.getmFileType().equals("PDF")){
                // Both views have their visibility set in each branch because a recycled holder
                // may still be in the other mode from an earlier item.
                fileName.setVisibility(View.VISIBLE);
                img.setVisibility(View.GONE);
                fileName.setText(image.getmFileName()+"  ");

            }
            else{
                fileName.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                // A non-null file URL takes precedence; only when it is null is the string form of
                // getImage() passed to Glide instead.
                if(image.getFileUrl()!=null) {
                    Glide.with(mContext)
                            .load(image.getFileUrl()).centerCrop().fitCenter()
                            .placeholder(R.drawable.loading_gif)
                            .error(R.drawable.error_loading_image)
                            .into(img);
                }
                else {
                    Glide.with(mContext)
                            .load(image.getImage().toString()).centerCrop().fitCenter()
                            .placeholder(R.drawable.loading_gif)
                            .error(R.drawable.error_loading_image)
                            .into(img);
                }
            }
        }
    }

    /**
     * Returns its argument unchanged.
     */
    private String getFirstNameDecrypt(String firstName){
        String decryptString = firstName;
        return decryptString;
    }
}
