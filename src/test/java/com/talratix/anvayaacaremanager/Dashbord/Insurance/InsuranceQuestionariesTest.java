package com.talratix.anvayaacaremanager.Dashbord.Insurance;

import static com.talratix.anvayaacaremanager.Dashbord.Dementia.UpdateAndUploadActivityDetailsTest.onWifi;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.R;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The questionnaire as MyLeads opens it: an attachment question answered with a PDF. */
public class InsuranceQuestionariesTest extends AppTest {

    @Test
    public void attachedDocumentIsUploadedAsItsFile() throws Exception {
        signIn("tok-iq", "E61", "FIELDEMPLOYEE");
        onWifi();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        server.route("POST", "/api/insurance/updateAdditionalDetails", null, 200,
                "{\"code\":\"S001\",\"data\":\"Saved\",\"nextQuestion\":{\"InsuranceID\":\"IN7\",\"InsuranceCategoryID\":\"IC2\","
                        + "\"Questionnaire\":{\"QuestionID\":\"QN4\",\"QuestionName\":\"Smoker?\",\"QuestionType\":\"Radio\",\"QuestionNo\":4,"
                        + "\"Options\":[{\"Option\":\"Yes\"},{\"Option\":\"No\"}]}}}");
        Intent open = new Intent().putExtra("CustRecID", "S10").putExtra("CustID", "B11")
                .putExtra("Response", "{\"InsuranceID\":\"IN7\",\"InsuranceCategoryID\":\"IC2\",\"PreviousQuestionID\":\"QN2\","
                        + "\"Questionnaire\":{\"QuestionID\":\"QN3\",\"QuestionName\":\"Upload the last policy\",\"QuestionType\":\"Attachment\","
                        + "\"QuestionNo\":3,\"Options\":[]},\"Attachments\":[]}");
        InsuranceQuestionaries questions = Robolectric.buildActivity(InsuranceQuestionaries.class, open).setup().get();

        questions.findViewById(R.id.img_browse).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_choose_docs).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(questions).getNextStartedActivityForResult();
        assertEquals("application/pdf", pick.intent.getType());
        File policy = File.createTempFile("policy", ".pdf");
        Files.write(policy.toPath(), "%PDF-1.4 policy".getBytes());
        shadowOf(questions).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(policy)));
        questions.findViewById(R.id.Next).performClick();

        idleUntil(() -> server.last("/api/insurance/updateAdditionalDetails") != null);
        StubServer.Request sent = server.last("/api/insurance/updateAdditionalDetails");
        assertEquals("QN3", sent.field("QuestionID"));
        StubServer.Part file = sent.parts.stream().filter(p -> p.name.equals("QN3")).findFirst().get();
        assertEquals("application/pdf", file.contentType);
        assertEquals(policy.length(), file.size);
    }
}
