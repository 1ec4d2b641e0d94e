package org.alrania.util.name;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Implementation of the Nameable interface. Provides setting and getting of names as
 * well as enforcement of the names. Firing of property change events for renaming.
 */
public class Name implements Nameable {

    /**
     * The JavaBeans property name of the name.
     */
    public static final String PROPERTY_NAME = "Name";

    /**
     * Name assigned to this instance
     */
    private String name;

    /**
     * Flag indicating whether to allow the name to be changed
     * to an empty string ("", null) after it has been set.
     */
    private boolean allowEmptyName;

    /**
     * The illegal characters for the name of this instance
     */
    private String illegalCharacters;

    /**
     * List of property change listeners
     */
    private List<PropertyChangeListener> propChangeListeners;

    /**
     * Name validator for testing if this objects name is valid.
     */
    private NameValidator nameValidator;

    /**
     * Thread protection lock object.
     */
    private final Object lock = new Object();

    /**
     * Construct an empty name. The allow empty name will be true.
     */
    public Name() {
        this.name = "";
        this.allowEmptyName = true;
    }

    /**
     * Construct a name with no illegal characters. The allow empty
     * name will be true.
     * @param name See {@link #setName(String) setName}.
     */
    public Name(String name) {
        // No check is made here, so a null name or one holding illegal characters is accepted.
        this.name = name;
        this.allowEmptyName = true;
    }

    /**
     * Construct an empty name with the specified behaviour toward empty names.
     * @param allowEmpty See {@link #getAllowEmptyName() getAllowEmptyName}.
     */
    public Name(boolean allowEmpty) {
        this.name = "";
        this.allowEmptyName = allowEmpty;
    }

    /**
     * Construct a name with the specified behaviour toward empty names.
     * @param name See {@link #setName(String) setName}.
     * @param allowEmpty See {@link #getAllowEmptyName() getAllowEmptyName}.
     * @throws IllegalNameException Name is not allowed.
     */
    public Name(String name, boolean allowEmpty) throws IllegalNameException {
        this.name = name;
        this.allowEmptyName = allowEmpty;
        // No validator and no illegal characters are set yet, so this only rejects a blank name
        // when empty names are not allowed.
        checkName(this.name, true);
    }

    /**
     * Construct a name from an existing name.
     * @param aName Name to copy.
     */
    public Name(Name aName) {
        // The validator is not copied; the copy checks names only against the empty-name flag and
        // the illegal characters.
        this.name = aName.getName();
        this.allowEmptyName = aName.getAllowEmptyName();
        this.illegalCharacters = aName.getIllegalCharacters();
    }

    /**
     * Construct a name that will be validated by the specified name validator.
     *
     * @param validator The name validator.
     * @throws IllegalNameException On validation failure.
     */
    public Name(NameValidator validator) throws IllegalNameException {
        this("", validator);
    }

    /**
     * Construct a name that will be validated by the specified name validator.
     *
     * @param name name to validate
     * @param validator name validator
     * @throws org.alrania.util.name.IllegalNameException on validator failure.
     */
    public Name(String name, NameValidator validator) throws IllegalNameException {
        if (validator == null) {
            throw new IllegalArgumentException("validator cannot be null.");
        }

        // allowEmptyName stays false, but it is ignored because checkName defers wholly to the
        // validator.
        this.name = name;
        this.nameValidator = validator;
        nameValidator.validateName(name);
    }

    /**
     * Sets the illegal characters to use when checking the name of this instance.
     *
     * @param illegalCharacters The illegal characters to check the name for
     * @throws IllegalNameException thrown if the current name is illegal for the given
     *                              set of characters
     */
    public void setIllegalCharacters(String illegalCharacters)
            throws IllegalNameException {

        // The characters are stored before the check, so on failure the new set stays in place
        // while the exception is thrown.
        this.illegalCharacters = illegalCharacters;

        // Check if the current name is still legal for the current illegal char set
        checkName(getName(), false);
    }

    /**
     * Gets the name of this instance.
     *
     * @return The name of this instance
     */
    public String getName() {
        synchronized (lock) {
            return this.name;
        }
    }

    /**
     * Gets the illegal characters for this instance.
     *
     * @return The illegal characters of this instance
     */
    public String getIllegalCharacters() {
        return this.illegalCharacters;
    }

    /**
     * Gets the allowEmptyName flag.
     *
     * @return The flag indicating whether the name can be set
     *         to an empty string after being set once.
     */
    public boolean getAllowEmptyName() {
        return this.allowEmptyName;
    }

    /**
     * Sets the name of this instance.
     * <p>
     * Note: a PropertyChangeEvent will be fired only if the name of this
     * instance is different from the name given.
     *
     * @param newName The new name for this instance
     * @return True if name is set, false if the new name given is identical
     *         to the current name.
     * @throws IllegalNameException Unable to set name - the given name is illegal.
     */
    public boolean setName(String newName) throws IllegalNameException {

        // The old name is read under a separate lock hold, so a concurrent setName in between can
        // make the event's old value stale.
        String oldName = getName();
        boolean nameChanged = false;

        synchronized (lock) {

            // Check for legal name - if we're not allowing empty names,
            // the null-check will be performed here.
            checkName(newName, true);

            if (!StringUtils.equals(newName, this.name)) {
                this.name = newName;
                nameChanged = true;
            }
        }

        // Listeners are notified outside the lock, so a listener may call back into this instance
        // without deadlock.
        if (nameChanged) {
            fireNameChanged(oldName, newName);
        }

        return nameChanged;
    }

    /**
     * Utility method for checking the name of this instance.
     *
     * @param aName      Name to check
     * @param checkEmpty If <CODE>true</CODE>, then an empty (""/null) name
     *                   will be checked. If <CODE>false</CODE>, then an empty
     *                   name will be ignored.
     * @throws IllegalNameException Unable to set name - the given name is illegal
     */
    private void checkName(String aName, boolean checkEmpty)
            throws IllegalNameException {

        // A validator, when present, replaces both the empty check and the illegal-character
        // check.
        if (nameValidator != null) {
            nameValidator.validateName(aName);
        }
        else {

            // Check null name
            if (checkEmpty && !getAllowEmptyName() &&
                    StringUtils.isBlank(aName)) {

                throw new IllegalNameException("The name cannot be empty.");
            }

            // Chech the illegal characters
            if (StringUtils.isNotBlank(this.illegalCharacters)) {
                final int length = this.illegalCharacters.length();
                for (int i = 0; i < length; i++) {
                    char illegalChar = this.illegalCharacters.charAt(i);
                    // With empty names allowed, a null name reaches here and holds no character.
                    if (StringUtils.contains(aName, illegalChar)) {
                        throw new IllegalNameException(null, aName, this.illegalCharacters);
                    }
                }
            }
        }
    }

    /**
     * Returns the string representation of this object, currently, the name
     * of the object.
     *
     * @return the name
     */
    public String toString() {
        return getName();
    }

    /**
     * Add property change listener for property change events
     *
     * @param listener the listener to be attached
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // The listener list is created lazily and is not guarded by the lock, so adding or
        // removing listeners while events fire from another thread is unsynchronized.
        if (this.propChangeListeners == null) {
            this.propChangeListeners = new ArrayList<PropertyChangeListener>();
        }

        // A listener that is already registered is not added twice.
        if (!this.propChangeListeners.contains(listener)) {
            this.propChangeListeners.add(listener);
        }
    }

    /**
     * Removes property change listener from receiving events
     *
     * @param listener the listener to be removed
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (listener != null && this.propChangeListeners != null) {
            this.propChangeListeners.remove(listener);
        }
    }

    /**
     * Used by description objects to fire name changed property events.
     *
     * @param oldName the old name for object
     * @param newName the new name for the object
     */
    protected void fireNameChanged(String oldName, String newName) {
        if (this.propChangeListeners != null) {
            PropertyChangeEvent evt = null;

            for (PropertyChangeListener l : this.propChangeListeners) {
                // One event object is shared by all listeners, and none is created when the list
                // is empty.
                if (evt == null) {
                    evt = new PropertyChangeEvent(
                            this, PROPERTY_NAME, oldName, newName);
                }
                l.propertyChange(evt);
            }
        }
    }
}
