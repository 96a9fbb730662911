/*
 * Checks the Android library's config registry. Five picker client ids resolve to internal configs
 * carrying the same id, and EXPO_EDITING resolves to null. The wallet send config carries the
 * email and phone categories and its affinity type, and it compares by value.
 */
package com.google.social.graph.autocomplete.client.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.common.collect.ImmutableSet;
import com.google.social.graph.autocomplete.client.common.ClientConfigInternal.AutocompletionCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.JUnit4;

@RunWith(JUnit4.class)
public class ClientConfigsTest {

  @Test
  public void registryResolvesThePickerClientIds() {
    ClientConfigs configs = AndroidLibClientConfigsFactory.create();
    for (ClientId id : new ClientId[] {
        ClientId.SAMPLE, ClientId.PHOTOS, ClientId.SPACES, ClientId.WALLET_SEND,
        ClientId.WALLET_REQUEST}) {
      // Each lookup goes through a public ClientConfig that wraps just the id.
      assertEquals(id, configs.getClientConfigInternal(new ClientConfig(id)).getClientId());
    }
    // An id without a registered config gives null instead of throwing.
    assertNull(configs.getClientConfigInternal(new ClientConfig(ClientId.EXPO_EDITING)));

    ClientConfigInternal walletSend =
        configs.getClientConfigInternal(new ClientConfig(ClientId.WALLET_SEND));
    assertEquals(ImmutableSet.of(AutocompletionCategory.EMAIL, AutocompletionCategory.PHONE_NUMBER),
        walletSend.getAutocompletionCategories());
    assertEquals(AffinityType.WALLET_PEOPLE_TO_PAY_SUGGESTIONS, walletSend.getAffinityType());
    // Configs are values: a copy made through toBuilder is the same entry of a set.
    assertEquals(1, ImmutableSet.of(walletSend, walletSend.toBuilder().build()).size());
  }
}
