/*
 * Adds a question to a question bank on the server, optionally with a file for the question and
 * for each option. It builds a plain POST when no file is passed and a multipart upload when at
 * least one is. Both send the texts, score and min as query parameters with the bearer token. The
 * JSON reply is turned into one BaseApiDelegate callback. Apart from the path, which names the
 * bank, the request matches the one used to add an exam question.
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

public class ApiTeacherAddQuestionToBank {
    /**
     * May be null. Each callback is skipped when it is.
     */
    public BaseApiDelegate addQuestionToBankDelegate;

    public ApiTeacherAddQuestionToBank(BaseApiDelegate delegate) {
        addQuestionToBankDelegate = delegate;
    }

    /**
     * aid is the bank id placed in the path. Text fields map as a→q_1, b→q_2, c→q_3 and qs→q_4.
     * Files map as qf→main_file, bf→q1_file, cf→q2_file, sf→q3_file and af→q4_file. correct is
     * sent under the name score.
     */
    public void addQuestion(int aid, String info, String qs, String a, String b, String c, String correct, String min, File qf, File af, File bf, File cf, File sf) {
        ANRequest request = null;

        // The five null checks decide the body type. With all files null, the request is a simple
        // POST with no body parts, and any single non-null file selects the upload.
        if (af == null && qf == null && bf == null && cf == null && sf == null) {
            request = AndroidNetworking.post("https://school.example/api/teacher/questionbank/" + aid + "/createqu")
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

            ANRequest.MultiPartBuilder builder = AndroidNetworking.upload("https://school.example/api/teacher/questionbank/" + aid + "/createqu")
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

            // Each present file becomes one part, so the upload branch sends one to five parts.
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
                    // Only JSON true or "true" counts as success. Otherwise the server message, or
                    // "", goes to onError.
                    boolean b = response.optBoolean("success", false);

                    if (b) {
                        if (addQuestionToBankDelegate != null) {
                            addQuestionToBankDelegate.onSuccess();
                        }
                    } else {
                        String err = response.optString("message", "");
                        if (addQuestionToBankDelegate != null) {
                            addQuestionToBankDelegate.onError(err);
                        }
                    }
                }

                @Override
                public void onError(ANError anError) {
                    // A 401 or 403 means the token was refused. Every other failure code reaches
                    // onConnectionError.
                    if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                        if (addQuestionToBankDelegate != null) {
                            addQuestionToBankDelegate.onInvalidToken();
                        }
                    } else {
                        if (addQuestionToBankDelegate != null) {
                            addQuestionToBankDelegate.onConnectionError();
                        }
                    }

                }
            });
        }
    }
}
