/*
 * Shows a list of checklist image entries as cards. Each card has a caption, prefixed with "* "
 * when the entry is mandatory, and a button drawable that switches from a camera icon to a tick
 * once the entry is marked clicked. Tapping a card first checks the camera and storage-or-media
 * permissions for the running Android version. If any are missing it asks for them through
 * TedPermission and stops; otherwise it passes the entry's position, camera value, latlong and
 * holder to the hosting context through ImageClickListener. The adapter remembers the highest
 * position animated so far, so rows slide in only once while scrolling downward.
 */
package app.questions;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvotix.crisil.R;
import com.lorvotix.crisil.modules.Checklistimage;

import java.util.List;

import utils.AppUtils;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

public class ChecklistImageAdapter extends RecyclerView.Adapter {

    private static final String TAG = "MyAdapter";
    private ImageClickListener listener;
    List items;
    Context context;
    int lastPosition = -1;
    /**
     * The card tap listener overwrites this with one of the two arrays below before every
     * permission check, so its two initial empty slots are only a placeholder.
     */
    String[] permissionsWeNeed = new String[2];
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    // Android 13 and later ask for media images instead of storage access
    String[] permissions13 = new String[]{
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.CAMERA
    };

    /**
     * The context is expected to be the Activity implementing ImageClickListener. If the cast
     * fails, the error is only logged and listener stays null, so taps with permissions granted
     * reach no one.
     */
    public ChecklistImageAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        try{
            listener = (ImageClickListener) context;
        }catch(ClassCastException e){
            Log.e(TAG, "Must implement the CallbackInterface in the Activity", e);
        }

    }

    @Override
    public ChecklistImageAdapter.ChecklistImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.singlechecklistimage, parent, false);
        ChecklistImageAdapter.ChecklistImageHolder holder = new ChecklistImageAdapter.ChecklistImageHolder(view);
        return holder;
    }

    /**
     * Animates only when position exceeds the largest position animated so far. Starting from -1,
     * the first bind of row 0 animates and sets lastPosition to 0; rebinding rows 0 to 3 after
     * scrolling back up plays nothing.
     */
    private void animateItem(View view, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context,
                    (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            view.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Drops the click when the host did not implement the listener.
     */
    public void dispatchImageClick(int position, String item, String latlong, ChecklistImageHolder holder){
        if(listener != null){
            listener.onImageClicked(position, item,latlong, holder);
        }
    }
    public interface ImageClickListener{
        void onImageClicked(int position, String camera, String latlong, ChecklistImageHolder holder);
    }

    /**
     * Only shows a toast. A grant does not resume the original tap, so the user must tap the card
     * again to reach dispatchImageClick.
     */
    private PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            Toast.makeText(context,"Permission Granted",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPermissionDenied(List list) {
            Toast.makeText(context,"Permission Denied\n"+list.toString(),Toast.LENGTH_SHORT).show();
        }
    };

    private void requestPermissions(String[] permissions){
        TedPermission.create()
                .setPermissionListener(permissionCallback)
                .setDeniedMessage("If you reject permission, you can not use this Feature \n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(permissions)
                .check();
    }

    public void refreshAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChecklistImageHolder viewHolder = (ChecklistImageHolder) holder;

        configureViewHolderQImage(viewHolder, position);
    }

    public void configureViewHolderQImage(ChecklistImageHolder holder, int position) {
        // Keeps RecyclerView from reusing this view for another row while it is bound here.
        holder.setIsRecyclable(false);
        Checklistimage item = (Checklistimage) items.get(position);
        animateItem(holder.itemView, position);
        // getMandatory returns a string compared with "true", so any other value, including
        // "TRUE", shows the caption without the marker.
        if(item.getMandatory().equals("true"))
            holder.nameText.setText("* "+item.getCaption());
        else holder.nameText.setText(item.getCaption());


            // The camera icon is set first so every bound row that is not clicked shows it; the
            // tick replaces it only for clicked items.
            holder.checkButton.setBackgroundResource(R.drawable.ic_camera);
            if(item.isClicked()){
                holder.checkButton.setBackgroundResource(R.drawable.ic_tick);
            }

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // API 32 and below use WRITE_EXTERNAL_STORAGE plus CAMERA, while 33 and above use
                // READ_MEDIA_IMAGES plus CAMERA.
                if (Build.VERSION.SDK_INT <= 32) permissionsWeNeed=permissions;
                else permissionsWeNeed=permissions13;

                if (!AppUtils.hasPermissions(context, permissionsWeNeed)) {
                    requestPermissions(permissionsWeNeed);
                } else {
                    // position and item are captured when the row is bound, so the listener gets
                    // the camera and latlong strings of that bound item.
                    dispatchImageClick(position,item.getCamera(),item.getLatlong(), holder);
                }
            }
        });
    }

    public class ChecklistImageHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        Button checkButton;
        CardView card;

        public ChecklistImageHolder(View view) {
            super(view);
            checkButton = view.findViewById(R.id.ib_chkImg);
            nameText = view.findViewById(R.id.tv_chklistimageName);
            card = view.findViewById(R.id.card_chkimages);
        }
    }
}
