package unnamed;

import studio.zaldafen.madresino.Activities.CreateExamActivity;
import studio.zaldafen.madresino.Entities.ExamTypesTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;

/**
 * Twin of CreateExamActivity's exam-category delegate: on success the type spinner is refilled in
 * place from the store, and failures leave the stored list as it was.
 */
public class ExamTypesCallback implements BaseApiDelegate {

    public final CreateExamActivity activity;

    public ExamTypesCallback(CreateExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.examTypes.clear();
        RequestHelper.loadAll(ExamTypesTable.class, activity.examTypes);
        activity.examTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onInvalidToken() {

    }

    @Override
    public void onConnectionError() {

    }
}
