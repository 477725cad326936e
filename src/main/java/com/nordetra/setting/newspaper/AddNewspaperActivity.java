package com.nordetra.setting.newspaper;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.nordetra.DiariosApplication;
import com.nordetra.domain.Diario;
import com.tachanfil.jornaisportugueses.R;

import org.greenrobot.eventbus.EventBus;

import dao.DiarioRepository;
import events.DiariosUpdatedEvent;

/**
 * Adds a newspaper by hand (name and web address) to the end of the shelf given in the
 * "section" extra. With "INTENT_ON_SUCCESS_FINISH" the screen closes once it is added.
 */
public class AddNewspaperActivity extends AppCompatActivity {

    public EditText nameField;
    public EditText urlField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_newspaper);
        nameField = findViewById(R.id.et_newspaper_name);
        urlField = findViewById(R.id.et_newspaper_url);
        findViewById(R.id.btn_add_newspaper).setOnClickListener(v -> addNewspaper());
    }

    public void addNewspaper() {
        String name = nameField.getText().toString().trim();
        String url = urlField.getText().toString().trim();
        // Both fields are trimmed first, so text of only spaces counts as missing.
        if (name.isEmpty() || url.isEmpty()) {
            Toast.makeText(this, R.string.add_newspaper_missing_fields, Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a "section" extra the newspaper goes to section 0.
        long section = getIntent().getLongExtra("section", 0);
        DiarioRepository repository = DiariosApplication.getInstance().getRepository();
        // No image address: the shelf draws an initials cover. The ad words are the ones every
        // newspaper gets from the configuration.
        String adsWords = DiariosApplication.getInstance().getConfigDao().getAll().get(0).getAdsWords();
        // The new newspaper goes after every one already in the section, active or not. For
        // example, a section holding 4 newspapers gives it column 5.
        Diario diario = new Diario(null, null, name, section, repository.getDiariosBySeccion(section).size() + 1,
                url, false, adsWords, "", "", true, 0, 0, true);
        repository.insert(diario);
        // Like the server's newspapers, its diarioId is its row id (the reader finds it by diarioId).
        diario.setDiarioId(diario.getId());
        // The row id exists only after the insert, so diarioId needs this second write.
        repository.update(diario);
        // Screens listening for this read the newspapers again and show the new one.
        EventBus.getDefault().post(new DiariosUpdatedEvent());
        if (getIntent().getBooleanExtra("INTENT_ON_SUCCESS_FINISH", false)) {
            finish();
        }
    }
}
