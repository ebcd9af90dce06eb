/*
 * Creates a question inside an exam on the server, with an optional file for the question and for
 * each option. addQuestion uses a plain POST when no file is given and a multipart upload
 * otherwise. In both cases the texts and numbers travel as query parameters and the token as a
 * bearer header. The JSON reply is mapped onto BaseApiDelegate, with HTTP 401/403 meaning an
 * invalid token.
 */
package studio.zaldafen.madresino.Api.Teacher;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.io.File;

import org.json.JSONObject;

import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.app.AppController;

public class ApiTeacherAddQuestion {

    public BaseApiDelegate addQuestionDelegate;

    public ApiTeacherAddQuestion(BaseApiDelegate delegate) {
        addQuestionDelegate = delegate;
    }

    /**
     * aid is the exam id in the path. correct is sent as score and min as min, both unchanged. The
     * texts map to fields as a→q_1, b→q_2, c→q_3 and qs→q_4. The files map as qf→main_file,
     * bf→q1_file, cf→q2_file, sf→q3_file and af→q4_file.
     */
    public void addQuestion(int aid, String info, String qs, String a, String b, String c, String correct, String min, File qf, File af, File bf, File cf, File sf) {
        ANRequest request = null;

        // The simple POST is used only when all five files are null. A single file, for example
        // just qf, switches to the multipart upload.
        if (af == null && qf == null && bf == null && cf == null && sf == null) {
            request = AndroidNetworking.post("https://school.example/api/teacher/azmon/" + aid + "/createqu")
                    .addHeaders("Content-Type", "application/json")
                    .addHeaders("Accept", "application/json")
                    .addHeaders("Authorization", "Bearer " + AppController.getInstance().getSessionManager().getToken())
                    .addQueryParameter("info", info)
                    .addQueryParameter("q_1", a)
                    .addQueryParameter("q_2", b)
                    .addQueryParameter("q_3", c)
                    .addQueryParameter("q_4", qs)
                    .addQueryParameter("score", "" + correct)
                    .addQueryParameter("min", "" + min)
                    .build();
        } else {

            // The upload carries the same headers and query parameters as the plain POST. Only the
            // file parts differ.
            ANRequest.MultiPartBuilder builder = AndroidNetworking.upload("https://school.example/api/teacher/azmon/" + aid + "/createqu")
                    .addHeaders("Content-Type", "application/json")
                    .addHeaders("Accept", "application/json")
                    .addHeaders("Authorization", "Bearer " + AppController.getInstance().getSessionManager().getToken())
                    .addQueryParameter("info", info)
                    .addQueryParameter("q_1", a)
                    .addQueryParameter("q_2", b)
                    .addQueryParameter("q_3", c)
                    .addQueryParameter("q_4", qs)
                    .addQueryParameter("score", "" + correct)
                    .addQueryParameter("min", "" + min);

            // Each file is added only when present, so the multipart body holds between one and
            // five parts.
            if (qf != null) {
                builder.addMultipartFile("main_file", qf);
            }
            if (bf != null) {
                builder.addMultipartFile("q1_file", bf);
            }
            if (cf != null) {
                builder.addMultipartFile("q2_file", cf);
            }
            if (sf != null) {
                builder.addMultipartFile("q3_file", sf);
            }
            if (af != null) {
                builder.addMultipartFile("q4_file", af);
            }

            request = builder.build();
        }

        if (request != null) {
            request.getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    // success true gives onSuccess. False or missing gives onError with the
                    // message, or with "" when there is none.
                    boolean b = response.optBoolean("success", false);

                    if (b) {
                        if (addQuestionDelegate != null) {
                            addQuestionDelegate.onSuccess();
                        }
                    } else {
                        String err = response.optString("message", "");
                        if (addQuestionDelegate != null) {
                            addQuestionDelegate.onError(err);
                        }
                    }
                }

                @Override
                public void onError(ANError anError) {
                    // A 401 or 403 reports an invalid token. Any other failure reports a
                    // connection error.
                    if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                        if (addQuestionDelegate != null) {
                            addQuestionDelegate.onInvalidToken();
                        }
                    } else {
                        if (addQuestionDelegate != null) {
                            addQuestionDelegate.onConnectionError();
                        }
                    }

                }
            });
        }
    }
}
