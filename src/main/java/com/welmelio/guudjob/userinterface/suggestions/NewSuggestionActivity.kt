/*
 * Lets the user write a suggestion with a title, body, two-level category choice, optional picture
 * and anonymity flag, and submits it through SuggestionsViewModel. onCreate sets up four LiveData
 * observers. The state observer toggles the progress overlay or ends with a toast, and the
 * categories observer fills the main spinner. The selectedCategoryName observer shows a picked
 * image, and canBeConfidential shows or hides the options group. Picking a main category fills the
 * second spinner with its subcategories through CategorySelectionListener. A picture path returned
 * from ChoosePictureActivity is written into the view model and comes back through its observer.
 */
package com.welmelio.guudjob.userinterface.suggestions

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.suggestions.SuggestionsViewModel
import app.suggestions.SuggestionsViewModel.SuggestionState
import app.suggestions.SuggestionsViewModelFactory
import app.text.ResourceIds
import com.facebook.drawee.view.SimpleDraweeView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.MainSuggestionCategory
import com.welmelio.guudjob.android.models.SuggestionCategory
import com.welmelio.guudjob.userinterface.activities.ChoosePictureActivity
import java.io.File

class NewSuggestionActivity : AppCompatActivity() {

    companion object {

        /**
         * Passes the optional title as the "title" extra, which onCreate puts into the header text
         * view; a null title leaves that view as the layout defines it.
         */
        fun start(fragment: Fragment, title: String?) {
            val intent = Intent(fragment.context, NewSuggestionActivity::class.java)
            intent.putExtra("title", title)
            fragment.startActivity(intent)
        }
    }

    /**
     * Built on first access with the factory; ViewModelProvider scoped to this activity hands back
     * the same instance across configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, SuggestionsViewModelFactory()).get(SuggestionsViewModel::class.java)
    }

    var mainCategoryAdapter: ArrayAdapter<MainSuggestionCategory>? = null
    private var categoryAdapter: ArrayAdapter<SuggestionCategory>? = null

    /**
     * Returns null when the spinner has no adapter yet or its selected item is not a
     * SuggestionCategory; Validator treats null and "-1" as a missing category.
     */
    private fun getSelectedCategoryId(): String? {
        val spinner: AppCompatSpinner = findViewById(ResourceIds.suggestionCategorySpinner)
        val category = spinner.selectedItem as? SuggestionCategory
        return category?.id
    }

    private fun getTitleText(): String {
        val textField: AppCompatEditText = findViewById(ResourceIds.titleInput)
        return textField.text.toString()
    }

    private fun getContentText(): String {
        val textField: AppCompatEditText = findViewById(ResourceIds.contentInput)
        return textField.text.toString()
    }

    private fun isAnonymous(): Boolean {
        val checkbox: CheckBox = findViewById(ResourceIds.anonymousCheckbox)
        return checkbox.isChecked
    }

    /**
     * Prepends a placeholder from buildDummy so the spinner does not start on a real category;
     * each call replaces the adapter, dropping the previous subcategory list and its selection.
     */
    private fun populateCategories(categories: List<SuggestionCategory>) {
        val dummyList = categories.toMutableList()
        dummyList.add(0, SuggestionCategory.buildDummy())
        categoryAdapter = ArrayAdapter(
            this,
            androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
            dummyList
        )
        val categorySpinner: AppCompatSpinner = findViewById(ResourceIds.suggestionCategorySpinner)
        categorySpinner.setAdapter(categoryAdapter)
    }

    /**
     * A null list returns early and leaves the spinner untouched; the listener is given the list
     * without the placeholder, so it must shift spinner positions down by one.
     */
    private fun populateMainCategories(categories: List<MainSuggestionCategory>?) {
        if (categories == null) return

        val dummyList = categories.toMutableList()
        dummyList.add(0, MainSuggestionCategory.buildDummy())
        mainCategoryAdapter = ArrayAdapter(
            this,
            androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
            dummyList
        )
        val categorySpinner: AppCompatSpinner = findViewById(ResourceIds.mainCategorySpinner)
        categorySpinner.setAdapter(mainCategoryAdapter)
        categorySpinner.onItemSelectedListener = CategorySelectionListener(categories, this)
    }

    class CategorySelectionListener(
        private val categories: List<MainSuggestionCategory>,
        private val activity: NewSuggestionActivity
    ) : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {
        }

        /**
         * Example: position 2 maps to categories[1]; position 0 gives index -1, getOrNull returns
         * null, and the subcategory spinner keeps whatever list it last had.
         */
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Position 0 is the dummy entry added in front of the categories
            categories.getOrNull(position - 1)?.let { safeCategory ->
                activity.populateCategories(safeCategory.suggestionCategories)
            }
        }
    }

    private fun handleBackClick(view: View) {
        onBackPressed()
    }

    /**
     * LiveData may deliver null here; nulls are dropped instead of resetting the screen.
     */
    private fun onStateChanged(state: SuggestionState?) {
        state?.let { applyState(it) }
    }

    private fun onCategoriesLoaded(categories: List<MainSuggestionCategory>?) {
        populateMainCategories(categories)
    }

    private fun onImagePathChanged(path: String?) {
        path?.let { showImage(it) }
    }

    private fun onOptionsVisibilityChanged(visible: Boolean?) {
        visible?.let { setOptionsVisible(it) }
    }

    /**
     * Idle and InProgress only toggle the overlay; Error hides it before showing its toast, and
     * Success closes the screen.
     */
    private fun applyState(state: SuggestionState) {
        when (state) {
            SuggestionState.Idle -> {
                setProgressVisible(false)
            }
            SuggestionState.InProgress -> {
                setProgressVisible(true)
            }
            SuggestionState.Success -> {
                showSuccess()
            }
            SuggestionState.Error -> {
                showError()
            }
        }
    }

    /**
     * Field values are read at click time, not cached. Only the three Validator exception types
     * are caught, each mapped to its own long toast; any other exception propagates.
     */
    private fun submit() {
        try {
            viewModel.submitSuggestion(
                getTitleText(),
                getContentText(),
                getSelectedCategoryId(),
                isAnonymous()
            )
        } catch (exception: Validator.MissingTitleException) {
            Toast.makeText(this, R.string.new_idea_missing_title, Toast.LENGTH_LONG).show()
        } catch (exception: Validator.MissingContentException) {
            Toast.makeText(this, R.string.new_idea_content_too_short, Toast.LENGTH_LONG).show()
        } catch (exception: Validator.MissingCategoryException) {
            Toast.makeText(this, R.string.new_idea_category_missing, Toast.LENGTH_LONG).show()
        }
    }

    private fun bindClickListeners() {
        findViewById<TextView>(ResourceIds.addPictureButton).setOnClickListener {
            onPickPictureClick(it)
        }
        findViewById<TextView>(ResourceIds.submitButton).setOnClickListener {
            onSubmitClick(it)
        }
    }

    private fun onPickPictureClick(view: View) {
        // Request code 1 must match the check in onActivityResult, or the picked picture is
        // ignored.
        ChoosePictureActivity.pickPicture(this, 1)
    }

    private fun onSubmitClick(view: View) {
        submit()
    }

    /**
     * Treats the value as a local file path and hands it to the Fresco drawee view as a file URI.
     */
    private fun showImage(path: String) {
        val uri = Uri.fromFile(File(path))
        val imageView: SimpleDraweeView = findViewById(ResourceIds.pictureImage)
        imageView.setImageURI(uri)
    }

    private fun showError() {
        setProgressVisible(false)
        Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
    }

    private fun setProgressVisible(visible: Boolean) {
        // Message is built but not logged
        "progress: $visible"
        findViewById<FrameLayout>(ResourceIds.progressLayout).isVisible = visible
    }

    private fun showSuccess() {
        Toast.makeText(this, R.string.new_suggestion_submit_success, Toast.LENGTH_LONG).show()
        // Result code 99 is set before finishing so a caller that waits for a result can tell the
        // submission succeeded.
        setResult(99)
        finish()
    }

    /**
     * Visibility set on a constraint Group applies to every view the group references.
     */
    private fun setOptionsVisible(value: Boolean) {
        val group: Group = findViewById(ResourceIds.optionsGroup)
        group.isVisible = value
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Handles only a successful result for request code 1. The "picture_absolute_path" extra
        // goes into selectedCategoryName, and the observer set in onCreate then passes it to
        // showImage.
        if (resultCode == RESULT_OK && requestCode == 1) {
            intent?.getStringExtra("picture_absolute_path")?.let {
                viewModel.selectedCategoryName.value = it
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_suggestion)
        val toolbar: Toolbar? = findViewById(ResourceIds.toolbar)
        setSupportActionBar(toolbar)
        findViewById<ImageButton>(ResourceIds.backButton).setOnClickListener {
            handleBackClick(it)
        }
        // The header text is set only when the extra is present.
        intent.getStringExtra("title")?.let {
            findViewById<TextView>(ResourceIds.titleText).text = it
        }
        // Observers follow this activity's lifecycle, so after recreation they receive the view
        // model's current values again and stop when it is destroyed.
        viewModel.state.observe(this) { onStateChanged(it) }
        viewModel.categories.observe(this) { onCategoriesLoaded(it) }
        viewModel.selectedCategoryName.observe(this) { onImagePathChanged(it) }
        viewModel.canBeConfidential.observe(this) { onOptionsVisibilityChanged(it) }

        bindClickListeners()
    }

    /**
     * The toolbar's up arrow behaves like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
