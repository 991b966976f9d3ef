/*
 * Binds editable contact rows to a list of link-man entities shared with the hosting screen, and
 * writes typed text straight back into those entities. Each holder is created once with four text
 * watchers, a focus listener and two click listeners. Each of these looks up its row through
 * getAdapterPosition when the event happens, so a recycled holder always acts on the row it
 * currently shows. onBindViewHolder sets the field texts under the holder's binding flag. It then
 * uses editMode, isNew and the position to decide which fields are enabled and which buttons
 * appear.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.DelegationDetailsResult;
import com.cytarex.bspace.view.EditTextEmotionFilter;

import java.util.List;

/**
 * 发布/编辑委托页的联系人行：姓名、电话，第一位联系人另有身份证号和地址。
 * Written from ReleaseDelegationActivity and EditDelegationActivity, which read the rows back
 * from the views (et_contract_*, iv_del_contact) and add/remove rows themselves:
 * - companyMode (a company id was passed): the row offers picking from the company's contacts (onGetContract);
 * - editMode: contacts loaded from the server (isNew false) stay as they are; only rows added
 *   here can be edited and deleted (the screen tells a new row by its visible delete icon);
 *   in a new delegation every row after the first can be deleted;
 * - when the phone field loses focus with a name and a phone filled in, the screen checks them
 *   (onContractInfoChanged).
 */
public class ContractorAdapter extends RecyclerView.Adapter<ContractorAdapter.ContractorHolder> {

    /**
     * Each callback gets the row's current adapter position; the receiver adds, removes or
     * replaces entries in the shared list itself.
     */
    public interface OnContractActionListener {
        void onGetContract(int position);

        void onDeleteContact(int position);

        void onContractInfoChanged(int position, String name, String phone);
    }

    private Context context;
    private List<DelegationDetailsResult.BodyEntity.LinkManListEntity> linkMen;
    private boolean companyMode;
    private boolean editMode;
    private OnContractActionListener listener;

    public ContractorAdapter(Context context, List<DelegationDetailsResult.BodyEntity.LinkManListEntity> linkMen,
                             boolean companyMode, boolean editMode) {
        this.context = context;
        this.linkMen = linkMen;
        this.companyMode = companyMode;
        this.editMode = editMode;
    }

    /**
     * Both setters assign the same single listener field, so whichever is called last wins.
     */
    public void setListener(OnContractActionListener listener) {
        this.listener = listener;
    }

    public void setOnContractActionListener(OnContractActionListener listener) {
        this.listener = listener;
    }

    @Override
    public ContractorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ContractorHolder holder = new ContractorHolder(LayoutInflater.from(context).inflate(R.layout.item_contractor, parent, false));
        // The typed text goes back into the row's entity, so the list the screen holds stays current.
        holder.nameEdit.addTextChangedListener(new FieldWatcher(holder, 0));
        holder.phoneEdit.addTextChangedListener(new FieldWatcher(holder, 1));
        holder.idcardEdit.addTextChangedListener(new FieldWatcher(holder, 2));
        holder.addressEdit.addTextChangedListener(new FieldWatcher(holder, 3));
        // Runs both when the phone field gains and when it loses focus. Only losing focus with a
        // non-blank trimmed name and phone reaches the listener. For example, name 张三 with phone "
        // " sends nothing, because the phone trims to empty.
        holder.phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                int position = holder.getAdapterPosition();
                String name = holder.nameEdit.getText().toString().trim();
                String phone = holder.phoneEdit.getText().toString().trim();
                if (!hasFocus && listener != null && position != RecyclerView.NO_POSITION
                        && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)) {
                    listener.onContractInfoChanged(position, name, phone);
                }
            }
        });
        holder.pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // As in the focus listener, NO_POSITION means the holder is detached or its row is
                // pending removal, so there is no row to report and the tap is ignored.
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onGetContract(position);
                }
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onDeleteContact(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ContractorHolder holder, int position) {
        DelegationDetailsResult.BodyEntity.LinkManListEntity linkMan = linkMen.get(position);
        // The setText calls below fire the watchers added in onCreateViewHolder. While binding is
        // true those watchers return early, so loading an entity's values does not write them back
        // into it or into the row the holder showed before recycling.
        holder.binding = true;
        holder.nameEdit.setText(linkMan.getTruename());
        holder.phoneEdit.setText(linkMan.getPhone());
        holder.idcardEdit.setText(linkMan.getIdnumber());
        holder.addressEdit.setText(linkMan.getAddress());
        holder.binding = false;

        // Outside editMode every row is editable. In editMode only rows with isNew set are
        // editable, so a contact loaded from the server with isNew false is bound disabled.
        boolean editable = !editMode || linkMan.isNew;
        holder.nameEdit.setEnabled(editable);
        holder.phoneEdit.setEnabled(editable);
        holder.idcardEdit.setEnabled(editable);
        holder.addressEdit.setEnabled(editable);
        // 身份证号与地址只属于第一位联系人
        holder.idcardRow.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.addressRow.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // The pick button appears only when there is a company and the row is editable.
        holder.pickButton.setVisibility(companyMode && editable ? View.VISIBLE : View.GONE);
        // For example, in a new delegation row 0 has no delete icon and row 2 has one. In editMode
        // a loaded row at position 3 still has none, while an added row at position 1 does.
        boolean deletable = editMode ? linkMan.isNew : position > 0;
        holder.deleteButton.setVisibility(deletable ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return linkMen == null ? 0 : linkMen.size();
    }

    /**
     * Writes one field of the row's entity on each change. Field 0 is the name, 1 the phone, 2 the
     * id number, and any other value the address.
     */
    private class FieldWatcher implements TextWatcher {
        private final ContractorHolder holder;
        private final int field;

        FieldWatcher(ContractorHolder holder, int field) {
            this.holder = holder;
            this.field = field;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            int position = holder.getAdapterPosition();
            // Besides the binding guard, the size check skips an event whose position no longer
            // fits the list. That happens, for example, when the screen has shrunk the list but
            // has not yet notified the adapter.
            if (holder.binding || position == RecyclerView.NO_POSITION || position >= linkMen.size()) {
                return;
            }
            DelegationDetailsResult.BodyEntity.LinkManListEntity linkMan = linkMen.get(position);
            switch (field) {
                case 0:
                    linkMan.setTruename(s.toString());
                    break;
                case 1:
                    linkMan.setPhone(s.toString());
                    break;
                case 2:
                    linkMan.setIdnumber(s.toString());
                    break;
                default:
                    linkMan.setAddress(s.toString());
                    break;
            }
        }
    }

    static class ContractorHolder extends RecyclerView.ViewHolder {
        /**
         * True only during the setText calls in onBindViewHolder; FieldWatcher reads it to ignore
         * those changes.
         */
        boolean binding;
        EditTextEmotionFilter nameEdit;
        EditTextEmotionFilter phoneEdit;
        EditTextEmotionFilter idcardEdit;
        EditTextEmotionFilter addressEdit;
        /**
         * Containers of the id-number and address fields, shown only on the row at position 0.
         */
        View idcardRow;
        View addressRow;
        ImageView pickButton;
        ImageView deleteButton;

        ContractorHolder(View itemView) {
            super(itemView);
            nameEdit = (EditTextEmotionFilter) itemView.findViewById(R.id.et_contract_name);
            phoneEdit = (EditTextEmotionFilter) itemView.findViewById(R.id.et_contract_phone);
            idcardEdit = (EditTextEmotionFilter) itemView.findViewById(R.id.et_contract_idcard);
            addressEdit = (EditTextEmotionFilter) itemView.findViewById(R.id.et_contract_address);
            idcardRow = itemView.findViewById(R.id.ll_contract_idcard);
            addressRow = itemView.findViewById(R.id.ll_contract_address);
            pickButton = (ImageView) itemView.findViewById(R.id.iv_get_contact);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_del_contact);
        }
    }
}
