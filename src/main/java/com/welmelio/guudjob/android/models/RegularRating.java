/*
 * A Rating that also carries a create-profile flag, an external rating provider and a validation
 * flag.
 */
package com.welmelio.guudjob.android.models;

public class RegularRating extends Rating {
    private boolean canShowCreateProfile;
    private ExternalRatingProvider externalRatingProvider;
    private boolean validationRequired;

    public boolean getCanShowCreateProfile() { return canShowCreateProfile; }
    public void setCanShowCreateProfile(boolean canShowCreateProfile) { this.canShowCreateProfile = canShowCreateProfile; }
    public ExternalRatingProvider getExternalRatingProvider() { return externalRatingProvider; }
    public void setExternalRatingProvider(ExternalRatingProvider provider) { this.externalRatingProvider = provider; }
    /**
     * needsValidation is the only reader of validationRequired, which stays false until this
     * setter is called, so there is no getValidationRequired.
     */
    public void setValidationRequired(boolean validationRequired) { this.validationRequired = validationRequired; }

    public boolean needsValidation() {
        return validationRequired;
    }
}
