/*
 * Binds each brochure project to a row that shows its name, a numbered label, its space ids as
 * removable chips and an editable list of reason entries. Three row actions are not handled here:
 * delete project, pick project and add space. Each is reported through OnProjectActionListener as
 * the row position plus one of the ACTION_ constants. Space chips are rebuilt from the project's
 * comma-separated kjid on each bind, and removing a chip rewrites kjid and rebinds the row.
 * Reasons come from the "##"-separated reason field, and the add button is shown only while the
 * row holds fewer than five reason views.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.BrochureResult;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.view.FlowLayout;

import java.util.ArrayList;

public class BrochureProjectAdapter extends RecyclerView.Adapter<BrochureProjectAdapter.ProjectViewHolder> {
    /**
     * Action codes passed as the second argument of onProjectAction.
     */
    public static final int ACTION_DELETE_PROJECT = 1;
    public static final int ACTION_SELECT_PROJECT = 2;
    public static final int ACTION_ADD_SPACE = 3;

    private Context context;
    /**
     * The adapter works on these same project objects: space deletions write kjid back into them.
     */
    private ArrayList<BrochureResult.BrochureProject> projects;
    private OnProjectActionListener listener;

    public interface OnProjectActionListener {
        void onProjectAction(int position, int action);
    }

    public BrochureProjectAdapter(Context context, ArrayList<BrochureResult.BrochureProject> projects) {
        this.context = context;
        this.projects = projects;
    }

    public void setOnActionListener(OnProjectActionListener listener) {
        this.listener = listener;
    }

    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params declared on the item root are not applied
        // here.
        View view = View.inflate(context, R.layout.item_brochure_project, null);
        return new ProjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProjectViewHolder holder, final int position) {
        BrochureResult.BrochureProject project = projects.get(position);

        holder.nameView.setText(project.projectname);

        // Label numbers start at one, so position 0 reads as project 1.
        holder.indexView.setText("项目" + ((position + 1)));

        // The first project can never be deleted; only rows at position 1 and later show the
        // delete icon.
        if (position > 0) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }

        // Chips are rebuilt from the current kjid of this position before any listener is
        // attached.
        fillSpaceIds(holder.spaceContainer, position);

        // Each click is wrapped in DebouncedClickListener and reports the position captured at
        // this bind.
        holder.deleteButton.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onProjectAction(position, ACTION_DELETE_PROJECT);
                }
            }
        }));
        holder.selectProjectView.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onProjectAction(position, ACTION_SELECT_PROJECT);
                }
            }
        }));
        holder.selectSpaceButton.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A space can be added only once a project name is shown; an empty name gives a
                // hint toast instead. The limit is twenty chips: with 19 the action fires, with 20
                // a toast appears.
                if (TextUtils.isEmpty(holder.nameView.getText().toString())) {
                    Toast.makeText(context, R.string.hint_select_project, Toast.LENGTH_LONG).show();
                } else if (listener != null) {
                    if (holder.spaceContainer.getChildCount() < 20) {
                        listener.onProjectAction(position, ACTION_ADD_SPACE);
                    } else {
                        Toast.makeText(context, R.string.hint_add_more_space, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }));

        // Reason views are rebuilt from the stored string, then the add button follows the same
        // five-view limit used after each add or delete.
        fillReasons(holder.reasonsContainer, position, holder.addReasonButton);
        if (holder.reasonsContainer.getChildCount() < 5) {
            holder.addReasonButton.setVisibility(View.VISIBLE);
        } else {
            holder.addReasonButton.setVisibility(View.GONE);
        }
        holder.addReasonButton.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new view is only added to the container; this adapter does not write its
                // text into the project's reason field.
                final View reasonView = View.inflate(context, R.layout.item_brochure_project_reason, null);
                ImageView deleteIv = (ImageView) reasonView.findViewById(R.id.delete_reason_iv);
                deleteIv.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A view added here is always removed outright, and the check below lets
                        // the add button reappear once the count drops under five.
                        holder.reasonsContainer.removeView(reasonView);
                        if (holder.reasonsContainer.getChildCount() < 5) {
                            holder.addReasonButton.setVisibility(View.VISIBLE);
                        } else {
                            holder.addReasonButton.setVisibility(View.GONE);
                        }
                    }
                }));
                holder.reasonsContainer.addView(reasonView);
                if (holder.reasonsContainer.getChildCount() < 5) {
                    holder.addReasonButton.setVisibility(View.VISIBLE);
                } else {
                    holder.addReasonButton.setVisibility(View.GONE);
                }
            }
        }));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return projects == null ? 0 : projects.size();
    }

    /**
     * Looks up every child view once per inflated row; later binds reuse these references.
     */
    class ProjectViewHolder extends RecyclerView.ViewHolder {
        ImageView deleteButton;
        TextView indexView;
        TextView selectSpaceButton;
        FlowLayout spaceContainer;
        TextView nameView;
        TextView selectProjectView;
        LinearLayout reasonsContainer;
        TextView addReasonButton;

        public ProjectViewHolder(View view) {
            super(view);
            deleteButton = (ImageView) view.findViewById(R.id.iv_del_project);
            indexView = (TextView) view.findViewById(R.id.tv_project_index);
            selectSpaceButton = (TextView) view.findViewById(R.id.tv_select_space);
            spaceContainer = (FlowLayout) view.findViewById(R.id.space_id_container);
            nameView = (TextView) view.findViewById(R.id.tv_project_name);
            selectProjectView = (TextView) view.findViewById(R.id.tv_select_project);
            addReasonButton = (TextView) view.findViewById(R.id.tv_add_more_reason);
            reasonsContainer = (LinearLayout) view.findViewById(R.id.ll_reasons_container);
        }
    }

    /**
     * Splits reason on "##" into one view per entry, so "a##b" gives two views holding "a" and
     * "b". An empty or null reason still yields one blank view, so a row never starts with zero
     * reason inputs.
     */
    private void fillReasons(final LinearLayout container, final int index, final TextView addButton) {
        final String reason = projects.get(index).reason;
        container.removeAllViews();
        String[] reasonArr = TextUtils.isEmpty(reason) ? new String[0] : reason.split("##");
        if (reasonArr.length == 0) {
            reasonArr = new String[]{""};
        }

        for (int i = 0; i < reasonArr.length; i++) {
            final View reasonView = View.inflate(context, R.layout.item_brochure_project_reason, null);
            final EditTextEmotionFilter reasonInput = (EditTextEmotionFilter) reasonView.findViewById(R.id.et_reason);
            final int position = i;
            ImageView deleteIv = (ImageView) reasonView.findViewById(R.id.delete_reason_iv);
            deleteIv.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The first reason view is cleared instead of removed, which keeps at least
                    // one input in the container; later ones are removed.
                    if (position == 0) {
                        reasonInput.setText("");
                    } else {
                        container.removeView(reasonView);
                    }
                    if (container.getChildCount() < 5) {
                        addButton.setVisibility(View.VISIBLE);
                    } else {
                        addButton.setVisibility(View.GONE);
                    }
                }
            }));
            if (reasonArr.length > i) {
                reasonInput.setText(reasonArr[i]);
            }
            container.addView(reasonView);
        }
    }

    /**
     * Turns kjid such as "a,b" into one chip per non-empty id, each with a delete icon. ids keeps
     * every split piece, empty ones included, so spaceIndex lines up with positions in the split
     * array.
     */
    private void fillSpaceIds(final FlowLayout container, final int index) {
        final String kjid = projects.get(index).kjid;
        // Cleared first because a recycled holder still carries chips from its previous bind.
        container.removeAllViews();
        if (!TextUtils.isEmpty(kjid)) {
            String[] spaceArr = kjid.split(",");

            final ArrayList<String> ids = new ArrayList<>();
            for (int i = 0; i < spaceArr.length; i++) {
                ids.add(spaceArr[i]);
            }
            for (int i = 0; i < spaceArr.length; i++) {
                if (!TextUtils.isEmpty(spaceArr[i])) {
                    final View spaceView = View.inflate(context, R.layout.item_brochure_space_id, null);
                    final TextView idView = (TextView) spaceView.findViewById(R.id.tv_space_id);
                    final ImageView deleteView = (ImageView) spaceView.findViewById(R.id.iv_space_delete);

                    idView.setText(spaceArr[i]);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Five dp of right spacing between chips.
                    params.setMargins(0, 0, DisplayUtils.dpToPx(context, 5), 0);
                    // Appended at the current end of the container; Math.max keeps the index at
                    // zero or above.
                    container.addView(spaceView, Math.max(0, container.getChildCount()), params);

                    final String spaceId = spaceArr[i];
                    final int spaceIndex = i;
                    // Removing a chip drops that piece from ids, rejoins the rest into kjid and
                    // rebinds the row, so the next bind rebuilds chips and listeners with fresh
                    // indices. Example: kjid "a,b,c", deleting "b" removes index 1 and stores
                    // "a,c".
                    deleteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            container.removeView(spaceView);

                            BrochureResult.BrochureProject project = projects.get(index);
                            // contains is a substring test on the stored kjid string, not a match
                            // on whole ids.
                            if (project.kjid.contains(spaceId)) {
                                ids.remove(spaceIndex);
                                project.kjid = joinWithComma(ids);
                                notifyItemChanged(index);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Joins items with commas and trims the last one: ["a","b"] builds "a,b," then returns "a,b";
     * an empty list gives "".
     */
    private String joinWithComma(ArrayList<String> list) {
        String result = "";
        for (String item : list) {
            result += item + ",";
        }
        if (!TextUtils.isEmpty(result)) {
            result = result.substring(0, result.length() - 1);
        }

        return result;
    }

}
