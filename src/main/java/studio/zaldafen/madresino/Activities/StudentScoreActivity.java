/*
 * Lists one student's class points for a teacher, first from the local store and then from a
 * server request whose result replaces the list through the ClasspointDelegate callbacks. A long
 * press on a row asks the server to delete that class point; on success the stored row and the
 * matching list entry are removed. The loading view shows only while nothing is stored, and a
 * failed request shows the retry view only if the list is still empty; retry sends the same
 * request again.
 */
package studio.zaldafen.madresino.Activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tapadoo.alerter.Alerter;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.query.QueryBuilder;

import studio.zaldafen.madresino.Adapters.StudentScoreRecyclerAdapter;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherDeleteClasspoint;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherStudentClasspointList;
import studio.zaldafen.madresino.Entities.ClasspointTable;
import studio.zaldafen.madresino.Entities.ClasspointTable_;
import studio.zaldafen.madresino.Entities.StudentsTable_;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.Interfaces.ClasspointDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.ItemClickSupport;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

/**
 * Receives the class point list request's results through onSuccess, onError, onInvalidToken and
 * onConnectionError.
 */
public class StudentScoreActivity extends BaseActivity implements ClasspointDelegate
{
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		//for removing anime
		StudentScoreActivity.this.overridePendingTransition(0, 0);
	}


	public LinearLayout loadingLayout, retryLayout;
	public RecyclerView scoreRecycler;
	public StudentScoreRecyclerAdapter classpointAdapter;
	/**
	 * The one list the adapter holds; every update changes it in place and then notifies the
	 * adapter, so it must not be reassigned.
	 */
	public List<ClasspointTable> classpoints;

	public int studentId;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.student_score_activity);

		loadingLayout = findViewById(R.id.loading_layout);
		retryLayout = findViewById(R.id.retry_layout);
		// Stays 0 when the intent carries no "student_id".
		studentId = getIntent().getIntExtra("student_id", 0);


		scoreRecycler = findViewById(R.id.student_score_recycler);

		classpoints = new ArrayList<>();
		// Stored rows fill the list at once. The loading view appears only when there are none.
		// They are matched through the student relation by the server's student_id.
		QueryBuilder<ClasspointTable> classpointQuery = RequestHelper.queryFor(ClasspointTable.class);
		classpointQuery.link(ClasspointTable_.student).equal(StudentsTable_.student_id, studentId);
		List<ClasspointTable> classpointList = classpointQuery.build().find();
		classpoints.addAll(classpointList);

		classpointAdapter = new StudentScoreRecyclerAdapter(classpoints);
		scoreRecycler.setAdapter(classpointAdapter);
		scoreRecycler.setLayoutManager(new LinearLayoutManager(this));

		//support recycler views
		ItemClickSupport.addTo(scoreRecycler).setOnItemLongClickListener(new ItemClickSupport.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClicked(final RecyclerView recyclerView, final int i, View view)
			{

				// Captures the row before the request so the success callback removes it by
				// classpoint_id, not by position, which may have shifted if a refresh replaced the
				// list meanwhile.
				final ClasspointTable classpoint = classpoints.get(i);
				BaseApiDelegate delegate = new BaseApiDelegate()
				{
					@Override
					public void onSuccess()
					{
						// Deletes the stored row by id, then removes only the first list entry
						// with that id; if none matches, the list is left as it is.
						RequestHelper.queryFor(ClasspointTable.class).equal(ClasspointTable_.classpoint_id, classpoint.classpoint_id).build().remove();
						for (int j = 0; j < classpoints.size(); j++)
						{
							if (classpoints.get(j).classpoint_id == classpoint.classpoint_id)
							{
								classpoints.remove(j);
								break;
							}
						}
						classpointAdapter.notifyDataSetChanged();
					}

					@Override
					public void onError(String error)
					{
						// Shows the server's error text in a right-aligned Alerter; the list is
						// unchanged.
						Alerter.create(StudentScoreActivity.this)
								.setTitle("خطا!")
								.setText(error)
								.hideIcon()
								.setContentGravity(Gravity.END)
								.setBackgroundColorRes(R.color.colorAccent)
								.show();
					}

					@Override
					public void onInvalidToken()
					{
						// An invalid token ends the session through the session manager.
						AppController.getInstance().getSessionManager().logOutUser(StudentScoreActivity.this);
					}

					@Override
					public void onConnectionError()
					{
						Alerter.create(StudentScoreActivity.this)
								.setTitle("خطا در برقراری ارتباط!")
								.setText("لطفا اتصال خود به اینترنت را بررسی کنید")
								.hideIcon()
								.setContentGravity(Gravity.END)
								.setBackgroundColorRes(R.color.colorAccent)
								.show();
					}
				};
				new ApiTeacherDeleteClasspoint(delegate).delete(studentId, classpoint.classpoint_id);
				return false;
			}
		});

		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				onBackPressed();
			}
		});

		findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Swaps the retry view for the loading view before repeating the same request.
				retryLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
				new ApiTeacherStudentClasspointList(StudentScoreActivity.this).getAll("1000", "1", studentId);
			}
		});

		// The loading view shows only when no stored rows exist, so a screen with stored data
		// stays visible during the refresh.
		if (classpoints.size() == 0)
		{
			loadingLayout.setVisibility(View.VISIBLE);
		}

		// The request is always sent, even when stored rows were found.
		new ApiTeacherStudentClasspointList(StudentScoreActivity.this).getAll("1000", "1", studentId);
	}

	@Override
	public void onSuccess(List<ClasspointTable> studentClasspoints)
	{
		// Replaces the whole list with the server's result, so rows missing from the result
		// disappear from the view.
		loadingLayout.setVisibility(View.GONE);
		classpoints.clear();
		classpoints.addAll(studentClasspoints);
		classpointAdapter.notifyDataSetChanged();
	}

	@Override
	public void onError(String error)
	{
		loadingLayout.setVisibility(View.GONE);

		// The retry view appears only when there is nothing to show; otherwise the stored rows
		// stay and only the alert appears.
		if (classpoints.size() == 0)
		{
			retryLayout.setVisibility(View.VISIBLE);
		}

		Alerter.create(this)
				.setTitle("خطا!")
				.setText(error)
				.hideIcon()
				.setContentGravity(Gravity.END)
				.setBackgroundColorRes(R.color.colorAccent)
				.show();
	}

	@Override
	public void onInvalidToken()
	{
		AppController.getInstance().getSessionManager().logOutUser(this);
	}

	@Override
	public void onConnectionError()
	{
		// Same handling as onError, with a fixed connection message instead of the server text.
		loadingLayout.setVisibility(View.GONE);
		if (classpoints.size() == 0)
		{
			retryLayout.setVisibility(View.VISIBLE);
		}

		Alerter.create(this)
				.setTitle("خطا در برقراری ارتباط!")
				.setText("لطفا اتصال خود به اینترنت را بررسی کنید")
				.hideIcon()
				.setContentGravity(Gravity.END)
				.setBackgroundColorRes(R.color.colorAccent)
				.show();
	}
}
