/*
 * Fills and saves the address form. In edit mode the passed AddressListEntity seeds the fields,
 * the id and the area code. The area is picked through DialogUtil's address dialog, and saving
 * checks the form before handing the values to AddUpdateAddressPresent. The presenter reports back
 * through setSaveResult, which closes the screen on status code 0 and otherwise shows the failure
 * message. addressId stays 0 for a new address, and areaCode stays 0 until an area is known, which
 * blocks saving.
 */
package me.fenrinor.architecture.cleanarchitecture.view.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.presenter.AddUpdateAddressPresent;
import me.fenrinor.architecture.cleanarchitecture.utils.DialogUtil;
import me.fenrinor.architecture.cleanarchitecture.view.IAddUpdateAddressView;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.INeedLogin;
import me.fenrinor.architecture.domain.AddressListEntity;
import me.fenrinor.architecture.domain.StatusEntry;

/**
 * Adds a shipping address ("key_intent_flag" true) or edits the one given as "key_intent": the
 * recipient, sex, phone, area (from the address picker), street and whether it is the default.
 */
public class AddUpdateAddressActivity extends BaseActivity<AddUpdateAddressPresent>
        implements IAddUpdateAddressView, INeedLogin {

    private EditText et_recipient;
    private RadioButton rb_male;
    private RadioButton rb_female;
    private EditText et_tel;
    private TextView tv_area;
    private EditText et_detail;
    private CheckBox cb_default;
    private View bt_save;

    /**
     * 0 marks a new address; edit mode replaces it with the entity's id.
     */
    private long addressId = 0L;
    /**
     * The area picked for the address. 0 means none yet, and the current value is handed to the
     * picker.
     */
    private long areaCode = 0L;

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_update_address_bet);
        // The presenter is created and given this view before the views are looked up and
        // listeners are set, so it exists by the first click.
        iPresenter = new AddUpdateAddressPresent();
        iPresenter.setView(this);
        initViews();
        setListeners();
    }

    @Override
    protected void initViews() {
        et_recipient = (EditText) findViewById(R.id.et_address_recipient);
        rb_male = (RadioButton) findViewById(R.id.rb_address_male);
        rb_female = (RadioButton) findViewById(R.id.rb_address_female);
        et_tel = (EditText) findViewById(R.id.et_address_tel);
        tv_area = (TextView) findViewById(R.id.tv_address_area);
        et_detail = (EditText) findViewById(R.id.et_address_detail);
        cb_default = (CheckBox) findViewById(R.id.cb_address_default);
        bt_save = findViewById(R.id.bt_address_save);
        // Male is the default. Edit mode switches to female only for sex 2, so any other stored
        // value shows as male.
        rb_male.setChecked(true);
        // A missing flag counts as true (add mode), so only an explicit false loads an entity to
        // edit.
        if (!getIntent().getBooleanExtra("key_intent_flag", true)) {
            AddressListEntity entity = (AddressListEntity) getIntent().getSerializableExtra("key_intent");
            if (entity != null) {
                // Null ids from the entity become 0. An entity without a zip code therefore leaves
                // the area unset, and saving is refused until one is picked.
                addressId = entity.getAddress_id() == null ? 0L : entity.getAddress_id();
                areaCode = entity.getZip_code() == null ? 0L : entity.getZip_code();
                et_recipient.setText(entity.getRecipient());
                et_tel.setText(entity.getTel());
                et_detail.setText(entity.getDetail());
                tv_area.setText(entity.getFulldetail());
                if (entity.getSex() != null && entity.getSex() == 2) {
                    rb_female.setChecked(true);
                }
                // Checked only when primary is exactly 1; null or any other value leaves it
                // unchecked.
                cb_default.setChecked(entity.getPrimary() != null && entity.getPrimary() == 1);
            }
        }
    }

    @Override
    protected void setListeners() {
        // Both views share this activity as their click listener, and handleListener tells them
        // apart by identity.
        tv_area.setOnClickListener(this);
        bt_save.setOnClickListener(this);
    }

    @Override
    protected void handleListener(View view) {
        if (view == tv_area) {
            // When the picker calls back, the chosen area's id and full name replace the current
            // ones.
            DialogUtil.getInstance().chooseAddressDialog(this, areaCode, new DialogUtil.Listener() {
                @Override
                public void callBackAddress(String chossedPcdName, long areaId) {
                    areaCode = areaId;
                    tv_area.setText(chossedPcdName);
                }
            });
        } else if (view == bt_save) {
            String recipient = et_recipient.getText().toString().trim();
            String tel = et_tel.getText().toString().trim();
            String detail = et_detail.getText().toString().trim();
            // The fields are trimmed first, so input of only spaces counts as empty.
            if (TextUtils.isEmpty(recipient) || TextUtils.isEmpty(tel) || TextUtils.isEmpty(detail) || areaCode == 0L) {
                Toast.makeText(this, R.string.address_form_incomplete, Toast.LENGTH_SHORT).show();
                return;
            }
            // Sex is sent as 2 for female and 1 for male, and the default flag as 1 or 0.
            // addressId is still 0 in add mode.
            iPresenter.createUpdateAddress(areaCode, recipient, rb_female.isChecked() ? 2 : 1, tel, detail,
                    addressId, cb_default.isChecked() ? 1 : 0);
        }
    }

    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void setSaveResult(StatusEntry statusEntry, long addressId) {
        // Only a non-null status with code 0 counts as saved, and then the screen closes.
        if (statusEntry != null && statusEntry.getCode() == 0) {
            Toast.makeText(this, R.string.address_saved, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Shows the server's message when there is one, otherwise the generic failure string;
            // the fallback also covers a null status.
            Toast.makeText(this, statusEntry == null || TextUtils.isEmpty(statusEntry.getMsg())
                    ? getString(R.string.address_save_failed) : statusEntry.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
