/*
 * Holds navigation destination content that shows the PIN creation screen with its view model. The
 * lambda resolves the current ViewModelStoreOwner and takes that owner's default creation extras
 * when it offers them. It then asks viewModel for a CreatePinViewModel, which returns the instance
 * already stored in that owner or builds one through the factory. The screen therefore keeps one
 * view model across recompositions for as long as the owner lives.
 */
package ru.vallero.personalarea.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import ru.vallero.personalarea.presentation.publicsection.createpin.CreatePinScreen
import ru.vallero.personalarea.presentation.publicsection.createpin.CreatePinViewModel

object ComposableSingletonsPublicSectionActivity {
  val createPinDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
      val factory: ViewModelProvider.Factory = viewModelFactory { CreatePinViewModel() }

      val owner: ViewModelStoreOwner = LocalViewModelStoreOwner.current
         ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

      val extras: CreationExtras
      if (owner is HasDefaultViewModelProviderFactory) {
         extras = owner.defaultViewModelCreationExtras
      } else {
         extras = CreationExtras.Empty
      }

      val createPinViewModel: CreatePinViewModel = viewModel(CreatePinViewModel::class, owner, null, factory, extras)
      CreatePinScreen(createPinViewModel)
   }
}
