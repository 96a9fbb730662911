/*
 * Represents one loaded person or group suggestion as an immutable value of fourteen properties.
 * It is built through a nested builder, which can also start from an existing item via toBuilder.
 * Every property except groupMembers and extendedData is required: setters reject null for the
 * required references, and autoBuild reports every required property still unset, including
 * groupSize, before calling the constructor, which checks the same references again. The builder
 * also offers checked reads of the ordered email, phone and target lists, which throw while a list
 * is unset instead of returning null. equals and hashCode cover all fourteen properties and treat
 * the two nullable ones as equal when both are null.
 */
package com.google.social.graph.autocomplete.client.suggestions.common;

import com.google.common.collect.ImmutableList;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;
import com.google.social.graph.autocomplete.client.common.PeopleApiAffinity;
import com.google.social.graph.autocomplete.client.common.PersonExtendedData;
import com.google.social.graph.autocomplete.client.common.Photo;
import javax.annotation.Nullable;

final class AutoValue_PeopleApiLoaderItem extends PeopleApiLoaderItem {

  private final ResultType resultType;

  private final ImmutableList<String> profileIds;

  private final ImmutableList<Photo> photos;

  /**
   * May be null: the constructor stores it unchecked, and equals and hashCode treat null as its
   * own value (hash contribution 0), not as an empty list.
   */
  private final ImmutableList<PeopleApiLoaderItem> groupMembers;

  /**
   * Stored independently of groupMembers; nothing in this class ties it to that list's size.
   */
  private final int groupSize;

  private final ImmutableList<Name> displayNames;

  private final ImmutableList<LoaderField> orderedEmails;

  private final ImmutableList<LoaderField> orderedPhones;

  private final ImmutableList<InAppNotificationTarget> orderedIants;

  /**
   * May be null, like groupMembers; neither the constructor nor the setter rejects it.
   */
  private final PersonExtendedData extendedData;

  private final ImmutableList<InAppNotificationTarget> inAppNotificationTargets;

  private final ImmutableList<LoaderField> loaderFields;

  private final InternalResult.InternalResultSource internalResultSource;

  private final PeopleApiAffinity peopleApiAffinity;

  /**
   * Checks each required reference in parameter order, so when several are null the exception
   * names the first one in that order. The lists are kept by reference, and ImmutableList prevents
   * them from being changed through this item.
   */
  AutoValue_PeopleApiLoaderItem(
      ResultType resultType,
      ImmutableList<String> profileIds,
      ImmutableList<Photo> photos,
      ImmutableList<PeopleApiLoaderItem> groupMembers,
      int groupSize,
      ImmutableList<Name> displayNames,
      ImmutableList<LoaderField> orderedEmails,
      ImmutableList<LoaderField> orderedPhones,
      ImmutableList<InAppNotificationTarget> orderedIants,
      PersonExtendedData extendedData,
      ImmutableList<InAppNotificationTarget> inAppNotificationTargets,
      ImmutableList<LoaderField> loaderFields,
      InternalResult.InternalResultSource internalResultSource,
      PeopleApiAffinity peopleApiAffinity) {
    if (resultType == null) {
      throw new NullPointerException("Null resultType");
    }
    this.resultType = resultType;
    if (profileIds == null) {
      throw new NullPointerException("Null profileIds");
    }
    this.profileIds = profileIds;
    if (photos == null) {
      throw new NullPointerException("Null photos");
    }
    this.photos = photos;
    this.groupMembers = groupMembers;
    this.groupSize = groupSize;
    if (displayNames == null) {
      throw new NullPointerException("Null displayNames");
    }
    this.displayNames = displayNames;
    if (orderedEmails == null) {
      throw new NullPointerException("Null orderedEmails");
    }
    this.orderedEmails = orderedEmails;
    if (orderedPhones == null) {
      throw new NullPointerException("Null orderedPhones");
    }
    this.orderedPhones = orderedPhones;
    if (orderedIants == null) {
      throw new NullPointerException("Null orderedIants");
    }
    this.orderedIants = orderedIants;
    this.extendedData = extendedData;
    if (inAppNotificationTargets == null) {
      throw new NullPointerException("Null inAppNotificationTargets");
    }
    this.inAppNotificationTargets = inAppNotificationTargets;
    if (loaderFields == null) {
      throw new NullPointerException("Null loaderFields");
    }
    this.loaderFields = loaderFields;
    if (internalResultSource == null) {
      throw new NullPointerException("Null internalResultSource");
    }
    this.internalResultSource = internalResultSource;
    if (peopleApiAffinity == null) {
      throw new NullPointerException("Null peopleApiAffinity");
    }
    this.peopleApiAffinity = peopleApiAffinity;
  }

  @Override
  public ResultType getResultType() {
    return resultType;
  }

  @Override
  public ImmutableList<String> getProfileIds() {
    return profileIds;
  }

  @Override
  public ImmutableList<Photo> getPhotos() {
    return photos;
  }

  @Override
  public ImmutableList<PeopleApiLoaderItem> getGroupMembers() {
    return groupMembers;
  }

  @Override
  public int getGroupSize() {
    return groupSize;
  }

  @Override
  public ImmutableList<Name> getDisplayNames() {
    return displayNames;
  }

  /**
   * Protected, like the other ordered-list accessors, so these lists are readable only from
   * PeopleApiLoaderItem, its subclasses or this package, whereas loaderFields and
   * inAppNotificationTargets have public getters.
   */
  @Override
  protected ImmutableList<LoaderField> getOrderedEmails() {
    return orderedEmails;
  }

  @Override
  protected ImmutableList<LoaderField> getOrderedPhones() {
    return orderedPhones;
  }

  @Override
  protected ImmutableList<InAppNotificationTarget> getOrderedIants() {
    return orderedIants;
  }

  @Override
  public PersonExtendedData getExtendedData() {
    return extendedData;
  }

  @Override
  public ImmutableList<InAppNotificationTarget> getInAppNotificationTargets() {
    return inAppNotificationTargets;
  }

  @Override
  public ImmutableList<LoaderField> getLoaderFields() {
    return loaderFields;
  }

  @Override
  public InternalResult.InternalResultSource getInternalResultSource() {
    return internalResultSource;
  }

  @Override
  public PeopleApiAffinity getPeopleApiAffinity() {
    return peopleApiAffinity;
  }

  @Override
  public String toString() {
    return "PeopleApiLoaderItem{"
        + "resultType=" + resultType + ", "
        + "profileIds=" + profileIds + ", "
        + "photos=" + photos + ", "
        + "groupMembers=" + groupMembers + ", "
        + "groupSize=" + groupSize + ", "
        + "displayNames=" + displayNames + ", "
        + "orderedEmails=" + orderedEmails + ", "
        + "orderedPhones=" + orderedPhones + ", "
        + "orderedIants=" + orderedIants + ", "
        + "extendedData=" + extendedData + ", "
        + "inAppNotificationTargets=" + inAppNotificationTargets + ", "
        + "loaderFields=" + loaderFields + ", "
        + "internalResultSource=" + internalResultSource + ", "
        + "peopleApiAffinity=" + peopleApiAffinity
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any PeopleApiLoaderItem is accepted and is read through its getters, including the protected
    // ordered lists, which this class can call because it shares the package.
    if (o instanceof PeopleApiLoaderItem) {
      PeopleApiLoaderItem that = (PeopleApiLoaderItem) o;
      // groupMembers and extendedData use a null-aware comparison. Every other reference is
      // dereferenced directly, which relies on the constructor's null checks.
      return (this.resultType.equals(that.getResultType()))
          && (this.profileIds.equals(that.getProfileIds()))
          && (this.photos.equals(that.getPhotos()))
          && ((this.groupMembers == null) ? (that.getGroupMembers() == null) : this.groupMembers.equals(that.getGroupMembers()))
          && (this.groupSize == that.getGroupSize())
          && (this.displayNames.equals(that.getDisplayNames()))
          && (this.orderedEmails.equals(that.getOrderedEmails()))
          && (this.orderedPhones.equals(that.getOrderedPhones()))
          && (this.orderedIants.equals(that.getOrderedIants()))
          && ((this.extendedData == null) ? (that.getExtendedData() == null) : this.extendedData.equals(that.getExtendedData()))
          && (this.inAppNotificationTargets.equals(that.getInAppNotificationTargets()))
          && (this.loaderFields.equals(that.getLoaderFields()))
          && (this.internalResultSource.equals(that.getInternalResultSource()))
          && (this.peopleApiAffinity.equals(that.getPeopleApiAffinity()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the values in the same order as equals, XORing each in and then multiplying by
    // 1000003. A null groupMembers or extendedData contributes 0, and the int groupSize is XORed
    // in directly; for example, a group of size 3 flips the two lowest bits of the running value.
    int h = 1000003;
    h ^= resultType.hashCode();
    h *= 1000003;
    h ^= profileIds.hashCode();
    h *= 1000003;
    h ^= photos.hashCode();
    h *= 1000003;
    h ^= (groupMembers == null) ? 0 : groupMembers.hashCode();
    h *= 1000003;
    h ^= groupSize;
    h *= 1000003;
    h ^= displayNames.hashCode();
    h *= 1000003;
    h ^= orderedEmails.hashCode();
    h *= 1000003;
    h ^= orderedPhones.hashCode();
    h *= 1000003;
    h ^= orderedIants.hashCode();
    h *= 1000003;
    h ^= (extendedData == null) ? 0 : extendedData.hashCode();
    h *= 1000003;
    h ^= inAppNotificationTargets.hashCode();
    h *= 1000003;
    h ^= loaderFields.hashCode();
    h *= 1000003;
    h ^= internalResultSource.hashCode();
    h *= 1000003;
    h ^= peopleApiAffinity.hashCode();
    return h;
  }

  /**
   * Returns a builder preloaded with every property of this item, so a caller can change a few
   * values and build a new item while this one stays unchanged.
   */
  @Override
  public PeopleApiLoaderItem.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends PeopleApiLoaderItem.Builder {
    private ResultType resultType;
    private ImmutableList<String> profileIds;
    private ImmutableList<Photo> photos;
    private ImmutableList<PeopleApiLoaderItem> groupMembers;
    /**
     * Boxed so that an unset size (null) differs from 0; autoBuild lists groupSize as missing
     * until setGroupSize runs or the builder is copied from an item.
     */
    private Integer groupSize;
    private ImmutableList<Name> displayNames;
    private ImmutableList<LoaderField> orderedEmails;
    private ImmutableList<LoaderField> orderedPhones;
    private ImmutableList<InAppNotificationTarget> orderedIants;
    private PersonExtendedData extendedData;
    private ImmutableList<InAppNotificationTarget> inAppNotificationTargets;
    private ImmutableList<LoaderField> loaderFields;
    private InternalResult.InternalResultSource internalResultSource;
    private PeopleApiAffinity peopleApiAffinity;

    Builder() {
    }

    /**
     * Copies through the getters, so any PeopleApiLoaderItem can be the source. groupSize is boxed
     * here, which marks it as set, and the two nullable properties may be copied as null.
     */
    private Builder(PeopleApiLoaderItem source) {
      this.resultType = source.getResultType();
      this.profileIds = source.getProfileIds();
      this.photos = source.getPhotos();
      this.groupMembers = source.getGroupMembers();
      this.groupSize = source.getGroupSize();
      this.displayNames = source.getDisplayNames();
      this.orderedEmails = source.getOrderedEmails();
      this.orderedPhones = source.getOrderedPhones();
      this.orderedIants = source.getOrderedIants();
      this.extendedData = source.getExtendedData();
      this.inAppNotificationTargets = source.getInAppNotificationTargets();
      this.loaderFields = source.getLoaderFields();
      this.internalResultSource = source.getInternalResultSource();
      this.peopleApiAffinity = source.getPeopleApiAffinity();
    }

    @Override
    public PeopleApiLoaderItem.Builder setResultType(ResultType resultType) {
      if (resultType == null) {
        throw new NullPointerException("Null resultType");
      }
      this.resultType = resultType;
      return this;
    }

    @Override
    public PeopleApiLoaderItem.Builder setProfileIds(ImmutableList<String> profileIds) {
      if (profileIds == null) {
        throw new NullPointerException("Null profileIds");
      }
      this.profileIds = profileIds;
      return this;
    }

    @Override
    public PeopleApiLoaderItem.Builder setPhotos(ImmutableList<Photo> photos) {
      if (photos == null) {
        throw new NullPointerException("Null photos");
      }
      this.photos = photos;
      return this;
    }

    /**
     * Accepts null, so passing null after a value clears it; autoBuild does not require this
     * property.
     */
    @Override
    public PeopleApiLoaderItem.Builder setGroupMembers(@Nullable ImmutableList<PeopleApiLoaderItem> groupMembers) {
      this.groupMembers = groupMembers;
      return this;
    }

    @Override
    public PeopleApiLoaderItem.Builder setGroupSize(int groupSize) {
      this.groupSize = groupSize;
      return this;
    }

    @Override
    public PeopleApiLoaderItem.Builder setDisplayNames(ImmutableList<Name> displayNames) {
      if (displayNames == null) {
        throw new NullPointerException("Null displayNames");
      }
      this.displayNames = displayNames;
      return this;
    }

    @Override
    public PeopleApiLoaderItem.Builder setOrderedEmails(ImmutableList<LoaderField> orderedEmails) {
      if (orderedEmails == null) {
        throw new NullPointerException("Null orderedEmails");
      }
      this.orderedEmails = orderedEmails;
      return this;
    }

    /**
     * Lets builder code read the emails before building. It throws IllegalStateException instead
     * of returning null when the list was never set, the same rule the phone and target reads
     * below follow.
     */
    @Override
    protected ImmutableList<LoaderField> getOrderedEmails() {
      if (orderedEmails == null) {
        throw new IllegalStateException("Property \"orderedEmails\" has not been set");
      }
      return orderedEmails;
    }

    @Override
    public PeopleApiLoaderItem.Builder setOrderedPhones(ImmutableList<LoaderField> orderedPhones) {
      if (orderedPhones == null) {
        throw new NullPointerException("Null orderedPhones");
      }
      this.orderedPhones = orderedPhones;
      return this;
    }

    @Override
    protected ImmutableList<LoaderField> getOrderedPhones() {
      if (orderedPhones == null) {
        throw new IllegalStateException("Property \"orderedPhones\" has not been set");
      }
      return orderedPhones;
    }

    @Override
    public PeopleApiLoaderItem.Builder setOrderedIants(ImmutableList<InAppNotificationTarget> orderedIants) {
      if (orderedIants == null) {
        throw new NullPointerException("Null orderedIants");
      }
      this.orderedIants = orderedIants;
      return this;
    }

    @Override
    protected ImmutableList<InAppNotificationTarget> getOrderedIants() {
      if (orderedIants == null) {
        throw new IllegalStateException("Property \"orderedIants\" has not been set");
      }
      return orderedIants;
    }

    /**
     * Accepts null without a check, matching the constructor, which leaves extendedData nullable.
     */
    @Override
    public PeopleApiLoaderItem.Builder setExtendedData(PersonExtendedData extendedData) {
      this.extendedData = extendedData;
      return this;
    }

    /**
     * Protected, unlike most setters here, so only PeopleApiLoaderItem, its subclasses or this
     * package can supply the targets. autoBuild still requires them, so a builder that did not
     * come from toBuilder must have them set through this method first.
     */
    @Override
    protected PeopleApiLoaderItem.Builder setInAppNotificationTargets(ImmutableList<InAppNotificationTarget> inAppNotificationTargets) {
      if (inAppNotificationTargets == null) {
        throw new NullPointerException("Null inAppNotificationTargets");
      }
      this.inAppNotificationTargets = inAppNotificationTargets;
      return this;
    }

    @Override
    protected PeopleApiLoaderItem.Builder setLoaderFields(ImmutableList<LoaderField> loaderFields) {
      if (loaderFields == null) {
        throw new NullPointerException("Null loaderFields");
      }
      this.loaderFields = loaderFields;
      return this;
    }

    @Override
    public PeopleApiLoaderItem.Builder setInternalResultSource(InternalResult.InternalResultSource internalResultSource) {
      if (internalResultSource == null) {
        throw new NullPointerException("Null internalResultSource");
      }
      this.internalResultSource = internalResultSource;
      return this;
    }

    @Override
    public PeopleApiLoaderItem.Builder setPeopleApiAffinity(PeopleApiAffinity peopleApiAffinity) {
      if (peopleApiAffinity == null) {
        throw new NullPointerException("Null peopleApiAffinity");
      }
      this.peopleApiAffinity = peopleApiAffinity;
      return this;
    }

    @Override
    protected PeopleApiLoaderItem autoBuild() {
      // Checks twelve properties, skipping the nullable groupMembers and extendedData, and names
      // every unset one. For example, a fresh builder given only resultType and photos fails with
      // a message listing the other ten, starting "Missing required properties: profileIds
      // groupSize".
      String missing = "";
      if (this.resultType == null) {
        missing += " resultType";
      }
      if (this.profileIds == null) {
        missing += " profileIds";
      }
      if (this.photos == null) {
        missing += " photos";
      }
      if (this.groupSize == null) {
        missing += " groupSize";
      }
      if (this.displayNames == null) {
        missing += " displayNames";
      }
      if (this.orderedEmails == null) {
        missing += " orderedEmails";
      }
      if (this.orderedPhones == null) {
        missing += " orderedPhones";
      }
      if (this.orderedIants == null) {
        missing += " orderedIants";
      }
      if (this.inAppNotificationTargets == null) {
        missing += " inAppNotificationTargets";
      }
      if (this.loaderFields == null) {
        missing += " loaderFields";
      }
      if (this.internalResultSource == null) {
        missing += " internalResultSource";
      }
      if (this.peopleApiAffinity == null) {
        missing += " peopleApiAffinity";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // groupSize is unboxed here; the check above guarantees it is non-null, so the unboxing
      // cannot throw.
      return new AutoValue_PeopleApiLoaderItem(
          this.resultType,
          this.profileIds,
          this.photos,
          this.groupMembers,
          this.groupSize,
          this.displayNames,
          this.orderedEmails,
          this.orderedPhones,
          this.orderedIants,
          this.extendedData,
          this.inAppNotificationTargets,
          this.loaderFields,
          this.internalResultSource,
          this.peopleApiAffinity);
    }
  }

}
