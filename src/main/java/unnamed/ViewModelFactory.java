/*
 * Factory whose id chooses the view model: 0 creates ProfileViewModel(true) and any other id a
 * DefaultViewModel. The requested modelClass is not consulted.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModel;

public final class ViewModelFactory implements ViewModelProvider.Factory {
  public final int id;

  public ViewModelFactory(int id) {
    this.id = id;
  }

  @Override
  public final ViewModel create(Class modelClass) {
    ViewModel model;
    switch (this.id) {
      case 0:
        model = new ProfileViewModel(true);
        break;
      default:
        model = new DefaultViewModel();
    }
    return model;
  }
}
