/*
 * Provides ready-made SessionContextFieldRule constants. One returns each field unchanged, and the
 * other drops any field whose key matches a field already selected in the session.
 */
package com.google.social.graph.autocomplete.client.common;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

/** Static methods and possible rule chains. */
public abstract class SessionContextRules {

  /** NO OP rule. */
  public static final SessionContextFieldRule NO_FIELD_OP =
      new SessionContextFieldRule() {
        @Override
        public <T extends FieldWithKey> T apply(T field, SessionContext sessionContext) {
          return field;
        }
      };

  /** Filter selected fields. */
  public static final SessionContextFieldRule FILTER_SELECTED_FIELDS =
      new SessionContextFieldRule() {
        @Override
        public <T extends FieldWithKey> T apply(final T subject, SessionContext sessionContext) {
          // Selected fields are searched by key; a match returns null to exclude the subject, and
          // otherwise the subject itself is returned. With no selected fields, every subject
          // passes.
          Optional<ContactMethodField> field =
              Iterables.tryFind(
                  sessionContext.getSelectedFields(),
                  new Predicate<ContactMethodField>() {

                    @Override
                    public boolean apply(ContactMethodField field) {
                      return field.getKey().equals(subject.getKey());
                    }
                  });

          return field.isPresent() ? null : subject;
        }
      };
}
