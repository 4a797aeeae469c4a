package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.garvobex.GalileoPro.R

/**
 * The profile's user cell (cell_user): the avatar, the name and the e-mail. A tap on the avatar
 * picks a new picture: the photo picker, or the file picker where there is none.
 */
class UserCellHolder(private val fragment: UserProfileFragment, view: View) : BaseViewHolder(view), View.OnClickListener {
    private val avatar = view.findViewById<ImageView>(R.id.avatar)!!
    private val name = view.findViewById<TextView>(R.id.name)!!
    private val email = view.findViewById<TextView>(R.id.email)!!

    init {
        avatar.setOnClickListener(this)
    }

    override fun bind(item: ListItem) {
        val profile = fragment.user?.profile
        val picture = fragment.avatar
        if (picture != null) {
            avatar.setImageBitmap(picture)
        } else {
            avatar.setImageResource(R.drawable.ic_person_bold)
        }
        name.text = profile?.name
        email.text = profile?.email
    }

    override fun onClick(view: View) {
        if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(view.context)) {
            fragment.avatarPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        } else {
            fragment.loginLauncher.launch("image/*")
        }
    }
}
