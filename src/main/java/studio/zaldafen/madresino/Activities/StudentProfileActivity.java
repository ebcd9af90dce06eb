package studio.zaldafen.madresino.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import studio.zaldafen.madresino.Adapters.TodoRecyclerAdapter;
import studio.zaldafen.madresino.Api.Advisor.ApiAdvisorStudentsTodolist;
import studio.zaldafen.madresino.Entities.StudentsTable;
import studio.zaldafen.madresino.Entities.StudentsTable_;
import studio.zaldafen.madresino.Entities.TodoTable;
import studio.zaldafen.madresino.Entities.TodoTable_;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.ItemClickSupport;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;
import unnamed.StudentTodolistDelegate;
import unnamed.TodoLongClickListener;

public class StudentProfileActivity extends BaseActivity
{
	/**
	 * Both views are resized directly by the scroll listener through their layout params, not by
	 * the layout file.
	 */
	public ImageView avatarImage, patternImage;
	public NestedScrollView scrollView;
	public CardView mainCard;

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		//for removing anime
		StudentProfileActivity.this.overridePendingTransition(0, 0);
	}

	/**
	 * Gets an adapter and layout manager only in the role 3 branch; for other roles it stays
	 * empty.
	 */
	public RecyclerView scheduleRecycler;
	/**
	 * Stays null unless the role is 3; the adapter keeps this same list object, so it is filled in
	 * place rather than replaced.
	 */
	public List<TodoTable> todoItems;
	public TodoRecyclerAdapter todoAdapter;
	public TextView helloTextView, sendMessageButton, parentSendMessageButton, submitScheduleButton;

	/**
	 * Stays 0 when the intent carries no "student_id", and that 0 is then used in every query,
	 * request and extra below.
	 */
	public int studentId = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_profile);

		RelativeLayout messageLayout = findViewById(R.id.message_layout);
		mainCard = findViewById(R.id.main_card);
		sendMessageButton = findViewById(R.id.send_message_btn);
		parentSendMessageButton = findViewById(R.id.parent_send_message_btn);
		scrollView = findViewById(R.id.scroll);
		studentId = getIntent().getIntExtra("student_id", 0);
		scheduleRecycler = findViewById(R.id.schedule_recycler);
		helloTextView = findViewById(R.id.hello_text_view);
		submitScheduleButton = findViewById(R.id.submit_schedule_btn);
		avatarImage = findViewById(R.id.avatar);
		patternImage = findViewById(R.id.pattern);

		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				onBackPressed();
			}
		});
		// The lookup matches the stored student by server id; when it returns null the greeting
		// keeps whatever text the layout gives it.
		StudentsTable student = (StudentsTable) RequestHelper.findFirst(AppController.getInstance().getBoxStore().boxFor(
				StudentsTable.class).query(), StudentsTable_.student_id, studentId);

		if (student != null)
		{
			helloTextView.setText(student.name);
		}

		// Roles other than 2 and 3 enter neither branch, so both the schedule and features areas
		// stay visible.
		if (RequestHelper.getUserRole() == 2)
		{
			submitScheduleButton.setVisibility(View.GONE);
			findViewById(R.id.schedule_layout).setVisibility(View.GONE);
		}
		else if (RequestHelper.getUserRole() == 3)
		{

			findViewById(R.id.features_layout).setVisibility(View.GONE);

			todoItems = new ArrayList<>();
			List<TodoTable> todoList = RequestHelper.queryFor(TodoTable.class).equal(TodoTable_.student_id, studentId).build().find();
			todoItems.addAll(func.sortTodoItems(todoList));
			// The adapter gets a weak reference to this activity rather than a strong one.
			todoAdapter = new TodoRecyclerAdapter(new WeakReference<>(this), todoItems);
			scheduleRecycler.setAdapter(todoAdapter);
			scheduleRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		}

		sendMessageButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The student and parent message buttons open the same screen and differ only in
				// the extra key, "student_id" here and "parents_student_id" below.
				startActivity(new Intent(StudentProfileActivity.this, TicketActivity.class)
						.putExtra("student_id", studentId));
				// Fades the new screen in while this one uses the fade_still exit animation.
				StudentProfileActivity.this.overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
			}
		});


		parentSendMessageButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				startActivity(new Intent(StudentProfileActivity.this, TicketActivity.class)
						.putExtra("parents_student_id", studentId));
				StudentProfileActivity.this.overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
			}
		});

		findViewById(R.id.daily_status_card).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				startActivity(new Intent(StudentProfileActivity.this, TodoActivity.class)
						.putExtra("student_id", studentId));
				StudentProfileActivity.this.overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
			}
		});

		findViewById(R.id.absences_card).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				startActivity(new Intent(StudentProfileActivity.this, AbsencesActivity.class)
						.putExtra("student_id", studentId));
				StudentProfileActivity.this.overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
			}
		});

		findViewById(R.id.scores_card).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				startActivity(new Intent(StudentProfileActivity.this, StatusActivity.class)
						.putExtra("student_id", studentId));
				StudentProfileActivity.this.overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
			}
		});

		findViewById(R.id.discipline_card).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				startActivity(new Intent(StudentProfileActivity.this, DisciplineActivity.class)
						.putExtra("student_id", studentId));
				StudentProfileActivity.this.overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
			}
		});

		submitScheduleButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				startActivity(new Intent(StudentProfileActivity.this, TaskActivity.class)
						.putExtra("student_id", studentId));
				StudentProfileActivity.this.overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
			}
		});

		//scroll view
		final int screenWidth = func.getScreenWidth(StudentProfileActivity.this);
		// Every limit is a dimension resource converted to pixels and truncated to int; each max
		// and min pair bounds one property in the scroll listener.
		final int patternMaxHeight = (int) (getResources().getDimension(R.dimen._180sdp));
		final int patternMinHeight = (int) (getResources().getDimension(R.dimen._130sdp));
		final int cardMaxHeight = (int) (getResources().getDimension(R.dimen._190sdp));
		final int cardMinHeight = (int) (getResources().getDimension(R.dimen._100sdp));
		final int cardMaxMargin = (int) (getResources().getDimension(R.dimen._60sdp));
		final int cardMinMargin = (int) (getResources().getDimension(R.dimen._44sdp));
		final int avatarMaxWidth = (int) (getResources().getDimension(R.dimen._80sdp));
		final int avatarMinWidth = (int) (getResources().getDimension(R.dimen._50sdp));
		// Right margin that puts the avatar's center half of (screen width minus _62sdp) from the
		// right edge. With a 1080px screen, _62sdp = 186px and an avatar of 240px: (1080 - 186) /
		// 2 = 447, minus 120 = 327.
		final int avatarMaxMargin = (int) (((screenWidth - (getResources().getDimension(R.dimen._62sdp))) / 2) - avatarMaxWidth / 2);
		final int avatarMinMargin = (int) (getResources().getDimension(R.dimen._12sdp));
		final int avatarMaxTopMargin = (int) (getResources().getDimension(R.dimen._20sdp));
		final int avatarMinTopMargin = (int) (getResources().getDimension(R.dimen._8sdp));
		final int coordinatorMaxMargin = (int) (getResources().getDimension(R.dimen._140sdp));
		final int coordinatorMinMargin = (int) (getResources().getDimension(R.dimen._42sdp));
		getResources().getDimension(R.dimen._6sdp);
		final int textMaxTopMargin = (int) (getResources().getDimension(R.dimen._110sdp));
		final int textMinTopMargin = (int) (getResources().getDimension(R.dimen._22sdp));


		//set margin
		FrameLayout.LayoutParams avatarParams = (FrameLayout.LayoutParams) avatarImage.getLayoutParams();
		// Starts the avatar at its widest right margin, which the scroll listener then shrinks
		// toward avatarMinMargin.
		avatarParams.rightMargin = avatarMaxMargin;
		avatarImage.setLayoutParams(avatarParams);

		//scroll listener
		scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener()
		{
			@Override
			public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
			{
				// Absolute size of this scroll step. From 260 to 300 or from 300 to 260 it is 40
				// either way; direction is tested separately below.
				int changeValue = (scrollY > oldScrollY) ?
						(scrollY - oldScrollY) :
						(oldScrollY - scrollY);

				//go down
				if (scrollY > oldScrollY)
				{
					//update pattern height
					if (patternImage.getMeasuredHeight() > patternMinHeight)
					{
						RelativeLayout.LayoutParams patternParams = (RelativeLayout.LayoutParams) patternImage.getLayoutParams();
						// Clamps instead of subtracting past the limit. With height 400,
						// patternMinHeight 300 and a step of 150, 400 - 150 = 250 is below 300, so
						// the height becomes 300.
						if (patternParams.height - changeValue < patternMinHeight)
						{
							patternParams.height = patternMinHeight;
						}
						else
						{
							patternParams.height -= changeValue;
						}
						patternImage.setLayoutParams(patternParams);
					}

					if (mainCard.getMeasuredHeight() > cardMinHeight)
					{
						//update card height
						RelativeLayout.LayoutParams cardParams = (RelativeLayout.LayoutParams) mainCard.getLayoutParams();
						if (cardParams.height - changeValue < cardMinHeight)
						{
							cardParams.height = cardMinHeight;
						}
						else
						{
							cardParams.height -= changeValue;
						}
						//update card margin
						if (cardParams.topMargin - changeValue < cardMinMargin)
						{
							cardParams.topMargin = cardMinMargin;
						}
						else
						{
							cardParams.topMargin -= changeValue;
						}
						mainCard.setLayoutParams(cardParams);
					}

					//update avatar margin
					FrameLayout.LayoutParams avatarParams = (FrameLayout.LayoutParams) avatarImage.getLayoutParams();

					//update RightMargin
					if (avatarParams.rightMargin > avatarMinMargin)
					{
						if (avatarParams.rightMargin - changeValue < avatarMinMargin)
						{
							avatarParams.rightMargin = avatarMinMargin;
						}
						else
						{
							avatarParams.rightMargin -= changeValue;
						}
					}

					//update topMargin
					if (avatarParams.topMargin > avatarMinTopMargin)
					{
						// The top margin moves at a third of the scroll step; with integer
						// division a step of 40 moves it 13, and steps under 3 move it not at all.
						if (avatarParams.topMargin - (changeValue / 3) < avatarMinTopMargin)
						{
							avatarParams.topMargin = avatarMinTopMargin;
						}
						else
						{
							avatarParams.topMargin -= (changeValue / 3);
						}
					}

					//update size
					if (avatarImage.getMeasuredWidth() > avatarMinWidth)
					{
						// Width and height change together by half the step, so the avatar stays
						// square; a step of 1 changes nothing.
						if (avatarParams.width - (changeValue / 2) < avatarMinWidth)
						{
							avatarParams.width = avatarMinWidth;
							avatarParams.height = avatarMinWidth;
						}
						else
						{
							avatarParams.width -= (changeValue / 2);
							avatarParams.height -= (changeValue / 2);
						}
					}
					avatarImage.setLayoutParams(avatarParams);

					//update text margin
					FrameLayout.LayoutParams helloTextParams = (FrameLayout.LayoutParams) helloTextView.getLayoutParams();
					// The greeting moves up one pixel per scrolled pixel until it reaches
					// textMinTopMargin.
					if (helloTextParams.topMargin > textMinTopMargin)
					{
						if (helloTextParams.topMargin - changeValue < textMinTopMargin)
						{
							helloTextParams.topMargin = textMinTopMargin;
						}
						else
						{
							helloTextParams.topMargin -= changeValue;
						}
						helloTextView.setLayoutParams(helloTextParams);
					}

				}
				//go up
				else if (oldScrollY > scrollY)
				{
					//update pattern height
					if (patternImage.getMeasuredHeight() < patternMaxHeight)
					{
						RelativeLayout.LayoutParams patternParams = (RelativeLayout.LayoutParams) patternImage.getLayoutParams();
						// Mirror of the downward case, clamped at the top instead. With height
						// 280, patternMaxHeight 400 and a step of 150, 280 + 150 = 430 exceeds
						// 400, so the height becomes 400.
						if (patternParams.height + changeValue > patternMaxHeight)
						{
							patternParams.height = patternMaxHeight;
						}
						else
						{
							patternParams.height += changeValue;
						}
						patternImage.setLayoutParams(patternParams);
					}

					if (mainCard.getMeasuredHeight() < cardMaxHeight)
					{
						//update card height
						RelativeLayout.LayoutParams cardParams = (RelativeLayout.LayoutParams) mainCard.getLayoutParams();
						if (cardParams.height + changeValue > cardMaxHeight)
						{
							cardParams.height = cardMaxHeight;
						}
						else
						{
							cardParams.height += changeValue;
						}

						//update card top margin
						if (cardParams.topMargin + changeValue > cardMaxMargin)
						{
							cardParams.topMargin = cardMaxMargin;
						}
						else
						{
							cardParams.topMargin += changeValue;
						}

						mainCard.setLayoutParams(cardParams);
					}

					//update avatar margin
					FrameLayout.LayoutParams avatarParams = (FrameLayout.LayoutParams) avatarImage.getLayoutParams();
					//update rightMargin
					if (avatarParams.rightMargin < avatarMaxMargin)
					{
						// Raising the right margin moves the avatar back toward its centered start
						// position, capped at avatarMaxMargin.
						if (avatarParams.rightMargin + changeValue > avatarMaxMargin)
						{
							avatarParams.rightMargin = avatarMaxMargin;
						}
						else
						{
							avatarParams.rightMargin += changeValue;
						}
					}

					//update topMargin
					if (avatarParams.topMargin < avatarMaxTopMargin)
					{
						if (avatarParams.topMargin + (changeValue / 3) > avatarMaxTopMargin)
						{
							avatarParams.topMargin = avatarMaxTopMargin;
						}
						else
						{
							avatarParams.topMargin += (changeValue / 3);
						}
					}

					//update size
					if (avatarImage.getMeasuredWidth() < avatarMaxWidth)
					{
						// Grows by half the step per side and snaps both sides to avatarMaxWidth
						// once the sum would pass it.
						if (avatarParams.width + (changeValue / 2) > avatarMaxWidth)
						{
							avatarParams.width = avatarMaxWidth;
							avatarParams.height = avatarMaxWidth;
						}
						else
						{
							avatarParams.width += (changeValue / 2);
							avatarParams.height += (changeValue / 2);
						}
					}
					avatarImage.setLayoutParams(avatarParams);

					//update text margin
					FrameLayout.LayoutParams helloTextParams = (FrameLayout.LayoutParams) helloTextView.getLayoutParams();
					if (helloTextParams.topMargin < textMaxTopMargin)
					{
						if (helloTextParams.topMargin + changeValue > textMaxTopMargin)
						{
							helloTextParams.topMargin = textMaxTopMargin;
						}
						else
						{
							helloTextParams.topMargin += changeValue;
						}
						helloTextView.setLayoutParams(helloTextParams);
					}

				}
			}
		});
	}

	@Override
	public void onResume()
	{
		super.onResume();

		if (RequestHelper.getUserRole() == 3)
		{
			new ApiAdvisorStudentsTodolist(new StudentTodolistDelegate(this)).getAll("1000", "1", studentId);
			// A tap marks a todo done or not done, and a long press deletes it.
			TodoLongClickListener todoListener = new TodoLongClickListener(this);
			ItemClickSupport.addTo(scheduleRecycler).setOnItemLongClickListener(todoListener).setOnItemClickListener(todoListener);
		}
	}

}
