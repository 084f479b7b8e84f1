/*
 * Hosts the questions fragment for a rating; the subclass builds it from the intent's questions
 * and rating id, and the activity serves as its Listener. Answering ends the activity with
 * RESULT_OK, and the answers map is not put in the result.
 */
package com.welmelio.guudjob.userinterface.rating.question

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.rating.questions.RatingQuestionsFragment
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Question

/**
 * Questions about a rating (extras "ratingId", "questions"). Subclasses choose the fragment; RESULT_OK
 * once the user is done.
 */
abstract class BaseRatingQuestionsActivity : AppCompatActivity(), QuestionsFragment.Listener {

    abstract fun createRatingRequest(questions: List<Question>, ratingId: String): RatingQuestionsFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rating_questions)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The container is filled only when it is empty, so a recreated activity keeps its
        // restored fragment; a missing questions extra becomes an empty list, while a missing
        // ratingId throws.
        if (supportFragmentManager.findFragmentById(R.id.questionsContainer) == null) {
            val questions = intent.getParcelableArrayListExtra<Question>("questions") ?: arrayListOf()
            supportFragmentManager.beginTransaction()
                .add(R.id.questionsContainer, createRatingRequest(questions, intent.getStringExtra("ratingId")!!))
                .commit()
        }
    }

    override fun onQuestionsAnswered(answers: Map<String, String>) {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up acts like back, leaving without RESULT_OK.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
