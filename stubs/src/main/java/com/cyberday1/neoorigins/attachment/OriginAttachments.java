// Stand-in for NeoOrigins' OriginAttachments: the attachment type that holds each player's origin data.
package com.cyberday1.neoorigins.attachment;

import net.neoforged.neoforge.attachment.AttachmentType;

public final class OriginAttachments {
    private static final AttachmentType<PlayerOriginData> ORIGIN_DATA = AttachmentType.builder(PlayerOriginData::new).build();

    private OriginAttachments() {
    }

    public static AttachmentType<PlayerOriginData> originData() {
        return ORIGIN_DATA;
    }
}
