/*
 * Shows a catalogue of demo screens in two lists: the classify list on the left switches which
 * group of FunctionItems the ability list shows, and tapping an ability opens its screen. initView
 * sets up the back button, then builds the classify list, then the ability list, which starts on
 * functionItems to match the classify entry checked at index 0. The ClassifyItem objects hold the
 * selection state: the adapter's check callbacks write to them and row binding reads from them.
 * The scan entry is started for a result with request code 100, and the scanned text comes back
 * through onActivityResult into a dialog.
 */
package com.eldero.jmportal.android.demo.ui

import ability.AbilityType
import ability.ClassifyItem
import ability.ClassifyType
import ability.FunctionItem
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import androidx.appcompat.app.AlertDialog
import app.bridge.IntentProvider
import com.eldero.android.app.router.impl.service.service
import com.eldero.android.platform.architecture.ui.activity.BaseActivity
import com.eldero.jmportal.android.demo.R
import com.eldero.jmportal.android.demo.databinding.JmportalAbilityActivityBinding
import com.eldero.jmportal.android.demo.databinding.JmportalAbilityClassifyItemBinding
import com.eldero.jmportal.android.demo.databinding.JmportalAbilityListItemBinding
import com.eldero.jmportal.android.demo.ui.function.DeviceAbilityActivity
import com.eldero.jmportal.android.demo.ui.function.FileAbilityActivity
import com.eldero.jmportal.android.demo.ui.function.LocationAbilityActivity
import com.eldero.jmportal.android.demo.ui.function.MultimediaAbilityActivity
import com.eldero.jmportal.android.demo.ui.function.NetworkAbilityActivity
import com.eldero.jmportal.android.demo.ui.function.PermissionsAbilityActivity
import com.eldero.jmportal.android.demo.ui.function.StorageAbilityActivity
import com.eldero.jmportal.android.demo.ui.tools.EncryptAndDecryptAbilityActivity
import com.eldero.jmportal.android.demo.ui.tools.MultimediaProcessingAbilityActivity
import com.eldero.jmportal.android.demo.ui.tools.StringsAbilityActivity
import recycler.binding.bindingAdapter
import recycler.binding.setModels
import recycler.binding.setupBindingAdapter
import recycler.binding.setupHoverLinearLayout
import statusbar.StatusBarUtils2
import app.lifecycle.BaseViewModel
import app.util.onClickDebounced
import app.util.setVisibility

class JMportalAbilityActivity : BaseActivity<BaseViewModel, JmportalAbilityActivityBinding>() {
    
    /**
     * Resolved on first access, which only the SCAN branch of launchAbility triggers. The value
     * may be null; then the intent is null and nothing is started.
     */
    val abilityService by lazy {
        service(IntentProvider::class)
    }
    
    /**
     * Index 0 is FUNCTIONS and is built already checked, matching the group the ability list shows
     * first. The checked flags are changed at runtime by onChecked, so these shared objects carry
     * the current selection.
     */
    private val classifyItems =
        listOf(ClassifyItem("能力组件", ClassifyType.FUNCTIONS, true), ClassifyItem("工具组件", ClassifyType.UTILS, false))
    
    /**
     * Default group for the ability list. Each entry's type needs a branch in launchAbility.
     */
    private val functionItems =
        listOf(
            FunctionItem("设备", AbilityType.DEVICE),
            FunctionItem("多媒体", AbilityType.MULTIMEDIA),
            FunctionItem("网络", AbilityType.NETWORK),
            FunctionItem("文件", AbilityType.FILES),
            FunctionItem("数据持久化", AbilityType.DATA_STORAGE),
            FunctionItem("权限申请", AbilityType.PERMISSIONS),
            FunctionItem("定位", AbilityType.LOCATION),
            FunctionItem("扫一扫", AbilityType.SCAN)
        )
    
    /**
     * Replaces functionItems in the ability list when the UTILS classify entry is selected.
     */
    private val utilItems =
        listOf(
            FunctionItem("加密工具", AbilityType.ENCRYPT_AND_DECRYPT),
            FunctionItem("多媒体处理", AbilityType.MULTIMEDIA_PROCESSING),
            FunctionItem("字符串处理", AbilityType.STRING_PROCESSING)
        )

    override fun initData() {

    }

    override fun initView() {
        StatusBarUtils2.setStatusBarColor(this, Color.WHITE, true)
        binding.ivTopBack.onClickDebounced {
            finish()
        }

        initClassifyList()
        initAbilityList()
    }
    
    fun initAbilityList() {
        binding.rvAbilityList.apply {
            setupHoverLinearLayout().setupBindingAdapter {
                addType<FunctionItem>(R.layout.jmportal_ability_list_item)

                // Only the name is bound. The null-safe binding lookup skips a row whose binding
                // is not of this type.
                onBind {
                    getBindingOrNull<JmportalAbilityListItemBinding>()?.let {
                        it.tvAbilityName.text = getModel<FunctionItem>().name
                    }
                }

                // Reads the model at the tapped position at click time. After a group switch, the
                // same row therefore launches the item from the group now shown.
                onClick(R.id.tv_ability_name) {
                    launchAbility(getModel<FunctionItem>().type)
                }
            }
            setModels(functionItems)
        }
    }
    
    fun initClassifyList() {
        binding.rvAbilityClassify.apply {
            setupHoverLinearLayout().setupBindingAdapter {
                // The click handler below only ever checks an entry and never unchecks the old
                // one. It relies on this single-selection mode to clear the previous choice.
                singleMode = true

                addType<ClassifyItem>(R.layout.jmportal_ability_classify_item)

                onBind {
                    getBindingOrNull<JmportalAbilityClassifyItemBinding>()?.let {
                        val item = getModel<ClassifyItem>()
                        // Indicator visibility and selected state both come from checked, so a
                        // rebind after notifyItemChanged keeps them in step.
                        it.selectedIndicator.setVisibility(item.checked)
                        it.tvAbilityClassifyName.text = item.name
                        it.clAbilityClassify.isSelected = item.checked
                    }
                }

                // Copies the adapter's check state into the model and rebinds that row, because
                // onBind draws only from item.checked.
                onChecked { position, checked, _ ->
                    getModel<ClassifyItem>(position).checked = checked
                    notifyItemChanged(position)
                }

                // Tapping the entry that is already checked does nothing, so the list is not
                // reloaded. Example: with index 0 checked, tapping index 1 checks it and shows
                // utilItems.
                onClick(R.id.cl_ability_classify) {
                    val item = getModel<ClassifyItem>()
                    if (!item.checked) {
                        setChecked(absoluteAdapterPosition, !item.checked)
                        showAbilityGroup(item.type)
                    }
                }
            }.setModels(classifyItems)

            // Runs after setModels so that position 0 exists. It sends the initial selection
            // through onChecked, which rebinds row 0.
            bindingAdapter.setChecked(0, true)
        }
    }
    
    /**
     * Swaps the whole model list of the ability list and changes no other state.
     */
    fun showAbilityGroup(type: ClassifyType) {
        when (type) {
            ClassifyType.FUNCTIONS -> binding.rvAbilityList.setModels(functionItems)
            ClassifyType.UTILS -> binding.rvAbilityList.setModels(utilItems)
        }
    }
    
    /**
     * Each AbilityType maps to an intent, and only SCAN can produce null. A null intent starts
     * nothing.
     */
    fun launchAbility(type: AbilityType) {
        val intent = when (type) {
            AbilityType.DEVICE -> Intent(this, DeviceAbilityActivity::class.java)
            AbilityType.MULTIMEDIA -> Intent(this, MultimediaAbilityActivity::class.java)
            AbilityType.NETWORK -> Intent(this, NetworkAbilityActivity::class.java)
            AbilityType.FILES -> Intent(this, FileAbilityActivity::class.java)
            AbilityType.DATA_STORAGE -> Intent(this, StorageAbilityActivity::class.java)
            AbilityType.PERMISSIONS -> Intent(this, PermissionsAbilityActivity::class.java)
            AbilityType.LOCATION -> Intent(this, LocationAbilityActivity::class.java)
            AbilityType.SCAN -> abilityService?.getIntent(this)
            AbilityType.ENCRYPT_AND_DECRYPT -> Intent(this, EncryptAndDecryptAbilityActivity::class.java)
            AbilityType.MULTIMEDIA_PROCESSING -> Intent(this, MultimediaProcessingAbilityActivity::class.java)
            AbilityType.STRING_PROCESSING -> Intent(this, StringsAbilityActivity::class.java)
        }

        // The scan result is delivered back through onActivityResult
        if (type == AbilityType.SCAN) {
            intent?.let {
                // The request code 100 must match the check in onActivityResult.
                startActivityForResult(it, 100)
            }
        } else {
            intent?.let {
                // Other abilities are started without expecting a result.
                startActivity(it)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 100 opens the dialog; a canceled scan shows
        // nothing. If the extra is missing, the dialog message is null.
        if(requestCode == 100 && resultCode == Activity.RESULT_OK){
            val qrcodeData = data?.getStringExtra("qrcodeData")
            AlertDialog.Builder(this).setTitle("扫描结果").setMessage(qrcodeData).show()
        }
    }

    override fun onReceive() {

    }

    override fun onTransmit() {

    }
}
