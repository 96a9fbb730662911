/*
 * Protobuf-nano messages for one payments OCR logging event: a top-level event with an int event
 * type and optional sub-messages for camera load start and end, OCR completion (itself holding
 * optional credit-card and barcode scan details), and camera close start and end. In each class,
 * writeTo emits non-default fields in ascending field-number order, computeSerializedSize adds up
 * exactly the bytes those writes produce, and mergeFrom reads tags until input ends, filling known
 * fields and handing the rest to the superclass. A parent writes each child with a length prefix
 * taken from the child's computed size, so those two methods must stay in step.
 */
package com.google.common.logging.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public interface PaymentsOcrLogging {

  /**
   * Field numbers 1 to 6 map to eventType and the five sub-messages; whether a sub-message is
   * present is carried only by whether its reference is null.
   */
  public static final class PaymentsOcrEvent extends ExtendableMessageNano<PaymentsOcrEvent> {

    /**
     * Accepted on read only in the range 0 to 5; zero is the default and is never written.
     */
    public int eventType;

    /**
     * Each of these stays null until a caller sets it or mergeFrom meets its tag; a non-null but
     * empty instance is still serialized.
     */
    public PaymentsOcrEvent.CameraLoadStartInfo cameraLoadStartInfo;
    public PaymentsOcrEvent.CameraLoadEndInfo cameraLoadEndInfo;
    public PaymentsOcrEvent.OcrFinishedInfo ocrFinishedInfo;
    public PaymentsOcrEvent.CameraCloseStartInfo cameraCloseStartInfo;
    public PaymentsOcrEvent.CameraCloseEndInfo cameraCloseEndInfo;

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.eventType != 0) {
        output.writeInt32(1, this.eventType);
      }
      // Writes tag, length prefix and body; an empty child with no unknown data takes two bytes,
      // tag 18 then length 0.
      if (this.cameraLoadStartInfo != null) {
        output.writeMessage(2, this.cameraLoadStartInfo);
      }
      if (this.cameraLoadEndInfo != null) {
        output.writeMessage(3, this.cameraLoadEndInfo);
      }
      if (this.ocrFinishedInfo != null) {
        output.writeMessage(4, this.ocrFinishedInfo);
      }
      if (this.cameraCloseStartInfo != null) {
        output.writeMessage(5, this.cameraCloseStartInfo);
      }
      if (this.cameraCloseEndInfo != null) {
        output.writeMessage(6, this.cameraCloseEndInfo);
      }
      // Appends the unknown fields and extensions kept by the superclass after the known fields,
      // so unrecognized data read earlier is emitted again.
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      // Starts from the superclass size so retained unknown fields and extensions are counted too.
      int size = super.computeSerializedSize();
      // Tag and varint together: eventType 3 takes 1 tag byte plus 1 value byte, 2 in total; a
      // negative value would be sign-extended to 10 value bytes.
      if (this.eventType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1,
            this.eventType);
      }
      // Counts tag, length varint and the child's own computed size, so an empty child still adds
      // 2 bytes.
      if (this.cameraLoadStartInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2,
            this.cameraLoadStartInfo);
      }
      if (this.cameraLoadEndInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3,
            this.cameraLoadEndInfo);
      }
      if (this.ocrFinishedInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4,
            this.ocrFinishedInfo);
      }
      if (this.cameraCloseStartInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5,
            this.cameraCloseStartInfo);
      }
      if (this.cameraCloseEndInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6,
            this.cameraCloseEndInfo);
      }
      return size;
    }

    @Override
    public final PaymentsOcrEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        // Each tag is the field number shifted left three bits ORed with the wire type, so 8 is
        // field 1 as a varint and 18, 26, 34, 42, 50 are fields 2 to 6 as length-delimited data.
        int tag = input.readTag();
        switch (tag) {
          // A zero tag means the input is exhausted, which is the normal exit.
          case 0:
            return this;
          case 8: {
            int value = input.readInt32();
            // Unknown enum values are skipped
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
                this.eventType = value;
                continue;
            }
            // An out-of-range value, for example 9, leaves eventType unchanged and is not kept as
            // unknown data either, so writeTo will not reproduce it.
            continue;
          }
          case 18:
            // Creating the child only when absent means a repeated field 2 in the input merges
            // into one instance rather than replacing it.
            if (this.cameraLoadStartInfo == null) {
              this.cameraLoadStartInfo = new PaymentsOcrEvent.CameraLoadStartInfo();
            }
            // Reads the length prefix and parses exactly that many bytes into the child.
            input.readMessage(this.cameraLoadStartInfo);
            continue;
          case 26:
            if (this.cameraLoadEndInfo == null) {
              this.cameraLoadEndInfo = new PaymentsOcrEvent.CameraLoadEndInfo();
            }
            input.readMessage(this.cameraLoadEndInfo);
            continue;
          case 34:
            if (this.ocrFinishedInfo == null) {
              this.ocrFinishedInfo = new PaymentsOcrEvent.OcrFinishedInfo();
            }
            input.readMessage(this.ocrFinishedInfo);
            continue;
          case 42:
            if (this.cameraCloseStartInfo == null) {
              this.cameraCloseStartInfo = new PaymentsOcrEvent.CameraCloseStartInfo();
            }
            input.readMessage(this.cameraCloseStartInfo);
            continue;
          case 50:
            if (this.cameraCloseEndInfo == null) {
              this.cameraCloseEndInfo = new PaymentsOcrEvent.CameraCloseEndInfo();
            }
            input.readMessage(this.cameraCloseEndInfo);
            continue;
        }
        // Any other tag is skipped and its bytes kept for writeTo to emit again; a false result,
        // which comes from a tag that closes a group, ends the loop.
        if (!super.storeUnknownField(input, tag)) {
          break;
        }
      }
      // Reached only through that false result; the message is returned with whatever was filled
      // in so far.
      return this;
    }

    /**
     * Every field starts at its default, so a fresh instance serializes to no bytes.
     */
    public PaymentsOcrEvent() {
      this.eventType = 0;
      this.cameraLoadStartInfo = null;
      this.cameraLoadEndInfo = null;
      this.ocrFinishedInfo = null;
      this.cameraCloseStartInfo = null;
      this.cameraCloseEndInfo = null;
      this.unknownFieldData = null;
      // Minus one marks the size as not yet computed, so the first size request runs
      // computeSerializedSize.
      this.cachedSize = -1;
    }

    /**
     * One enum-like field numbered 1, following the same write, size and merge pattern as the
     * parent.
     */
    public static final class CameraCloseEndInfo extends ExtendableMessageNano<PaymentsOcrEvent.CameraCloseEndInfo> {

      /**
       * Zero is the default and is omitted by writeTo, so after a round trip it cannot be told
       * apart from an unset field.
       */
      public int exitReason;

      @Override
      public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.exitReason != 0) {
          output.writeInt32(1, this.exitReason);
        }
        super.writeTo(output);
      }

      @Override
      protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.exitReason != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1,
              this.exitReason);
        }
        return size;
      }

      @Override
      public final CameraCloseEndInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 8: {
              int value = input.readInt32();
              switch (value) {
                case 0:
                case 1:
                case 2:
                case 3:
                  this.exitReason = value;
                  continue;
              }
              // Values outside 0 to 3 are read and dropped, leaving exitReason as it was.
              continue;
            }
          }
          if (!super.storeUnknownField(input, tag)) {
            break;
          }
        }
        return this;
      }

      public CameraCloseEndInfo() {
        this.exitReason = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
      }
    }

    /**
     * Declares no fields, so it inherits writeTo and computeSerializedSize and carries only
     * unknown fields and extensions; the parent records it through a non-null reference.
     */
    public static final class CameraCloseStartInfo extends ExtendableMessageNano<PaymentsOcrEvent.CameraCloseStartInfo> {

      @Override
      public final CameraCloseStartInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
          }
          // Every nonzero tag lands here and is stored by the superclass as unknown data.
          if (!super.storeUnknownField(input, tag)) {
            break;
          }
        }
        return this;
      }

      public CameraCloseStartInfo() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
      }
    }

    /**
     * Wraps two optional nested reports as fields 1 and 2; either, both or neither may be set.
     */
    public static final class OcrFinishedInfo extends ExtendableMessageNano<PaymentsOcrEvent.OcrFinishedInfo> {

      public PaymentsOcrEvent.OcrFinishedInfo.CreditCardScanInfo ccInfo;
      public PaymentsOcrEvent.OcrFinishedInfo.BarcodeScanInfo barcodeInfo;

      @Override
      public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A set report is written even when all its own fields are default, as tag, zero length
        // and nothing else.
        if (this.ccInfo != null) {
          output.writeMessage(1, this.ccInfo);
        }
        if (this.barcodeInfo != null) {
          output.writeMessage(2, this.barcodeInfo);
        }
        super.writeTo(output);
      }

      @Override
      protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.ccInfo != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1,
              this.ccInfo);
        }
        if (this.barcodeInfo != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2,
              this.barcodeInfo);
        }
        return size;
      }

      @Override
      public final OcrFinishedInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            // Tag 10 is field 1 and tag 18 field 2, both length-delimited; a repeated occurrence
            // merges into the existing child.
            case 10:
              if (this.ccInfo == null) {
                this.ccInfo = new PaymentsOcrEvent.OcrFinishedInfo.CreditCardScanInfo();
              }
              input.readMessage(this.ccInfo);
              continue;
            case 18:
              if (this.barcodeInfo == null) {
                this.barcodeInfo = new PaymentsOcrEvent.OcrFinishedInfo.BarcodeScanInfo();
              }
              input.readMessage(this.barcodeInfo);
              continue;
          }
          if (!super.storeUnknownField(input, tag)) {
            break;
          }
        }
        return this;
      }

      public OcrFinishedInfo() {
        this.ccInfo = null;
        this.barcodeInfo = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
      }

      /**
       * Four varint fields numbered 1 to 4; only barcodeLibrary is range-checked on read.
       */
      public static final class BarcodeScanInfo extends ExtendableMessageNano<PaymentsOcrEvent.OcrFinishedInfo.BarcodeScanInfo> {

        /**
         * Read as a plain int32, so any value, negatives included, is stored as received.
         */
        public int barcodeType;
        /**
         * Written as a varint; 1500 ms takes 2 value bytes plus 1 tag byte.
         */
        public long barcodeProcessingMillis;
        public int framesProcessed;
        /**
         * Only 0, 1 and 2 survive mergeFrom; anything else is discarded.
         */
        public int barcodeLibrary;

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
          if (this.barcodeType != 0) {
            output.writeInt32(1, this.barcodeType);
          }
          // Compared with 0L because the field is a long; a zero duration is omitted like the
          // other defaults.
          if (this.barcodeProcessingMillis != 0L) {
            output.writeInt64(2, this.barcodeProcessingMillis);
          }
          if (this.framesProcessed != 0) {
            output.writeInt32(3, this.framesProcessed);
          }
          if (this.barcodeLibrary != 0) {
            output.writeInt32(4, this.barcodeLibrary);
          }
          super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
          // Starts with the superclass count of unknown data; each nonzero field then adds its tag
          // byte plus its varint length.
          int size = super.computeSerializedSize();
          if (this.barcodeType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1,
                this.barcodeType);
          }
          if (this.barcodeProcessingMillis != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2,
                this.barcodeProcessingMillis);
          }
          if (this.framesProcessed != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3,
                this.framesProcessed);
          }
          if (this.barcodeLibrary != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4,
                this.barcodeLibrary);
          }
          return size;
        }

        @Override
        public final BarcodeScanInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                return this;
              case 8:
                // Tags 8, 16, 24 and 32 are fields 1 to 4, all of varint wire type.
                this.barcodeType = input.readInt32();
                continue;
              case 16:
                this.barcodeProcessingMillis = input.readInt64();
                continue;
              case 24:
                this.framesProcessed = input.readInt32();
                continue;
              case 32: {
                int value = input.readInt32();
                switch (value) {
                  case 0:
                  case 1:
                  case 2:
                    this.barcodeLibrary = value;
                    continue;
                }
                // An unlisted value leaves barcodeLibrary at its previous value.
                continue;
              }
            }
            if (!super.storeUnknownField(input, tag)) {
              break;
            }
          }
          return this;
        }

        public BarcodeScanInfo() {
          this.barcodeType = 0;
          this.barcodeProcessingMillis = 0L;
          this.framesProcessed = 0;
          this.barcodeLibrary = 0;
          this.unknownFieldData = null;
          this.cachedSize = -1;
        }
      }

      /**
       * Eight boolean flags as fields 1 to 8, then six numeric fields, one a long duration, as
       * fields 9 to 14, all varints; none is range-checked on read.
       */
      public static final class CreditCardScanInfo extends ExtendableMessageNano<PaymentsOcrEvent.OcrFinishedInfo.CreditCardScanInfo> {

        public boolean panOcrEnabled;
        public boolean panRecognized;
        public boolean expDateOcrEnabled;
        public boolean expDateModelPresent;
        public boolean expDateRecognized;
        public boolean nameOcrEnabled;
        public boolean nameModelPresent;
        public boolean nameRecognized;
        public int nameEditDistance;
        public long ocrProcessingMillis;
        public int framesProcessed;
        public int focusSuccessCount;
        public int rectificationSuccessCount;
        public int ocrFailureCount;

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
          // Only true flags are written and each takes 2 bytes, so a report with all eight flags
          // true, every number zero and no unknown data serializes to 16 bytes.
          if (this.panOcrEnabled) {
            output.writeBool(1, this.panOcrEnabled);
          }
          if (this.panRecognized) {
            output.writeBool(2, this.panRecognized);
          }
          if (this.expDateOcrEnabled) {
            output.writeBool(3, this.expDateOcrEnabled);
          }
          if (this.expDateModelPresent) {
            output.writeBool(4, this.expDateModelPresent);
          }
          if (this.expDateRecognized) {
            output.writeBool(5, this.expDateRecognized);
          }
          if (this.nameOcrEnabled) {
            output.writeBool(6, this.nameOcrEnabled);
          }
          if (this.nameModelPresent) {
            output.writeBool(7, this.nameModelPresent);
          }
          if (this.nameRecognized) {
            output.writeBool(8, this.nameRecognized);
          }
          // Written for any nonzero value; a negative one encodes as a 10-byte varint.
          if (this.nameEditDistance != 0) {
            output.writeInt32(9, this.nameEditDistance);
          }
          if (this.ocrProcessingMillis != 0L) {
            output.writeInt64(10, this.ocrProcessingMillis);
          }
          if (this.framesProcessed != 0) {
            output.writeInt32(11, this.framesProcessed);
          }
          if (this.focusSuccessCount != 0) {
            output.writeInt32(12, this.focusSuccessCount);
          }
          if (this.rectificationSuccessCount != 0) {
            output.writeInt32(13, this.rectificationSuccessCount);
          }
          if (this.ocrFailureCount != 0) {
            output.writeInt32(14, this.ocrFailureCount);
          }
          super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
          // Must test the same conditions as writeTo field by field; a mismatch would give the
          // parent a wrong length prefix.
          int size = super.computeSerializedSize();
          if (this.panOcrEnabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(1,
                this.panOcrEnabled);
          }
          if (this.panRecognized) {
            size += CodedOutputByteBufferNano.computeBoolSize(2,
                this.panRecognized);
          }
          if (this.expDateOcrEnabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(3,
                this.expDateOcrEnabled);
          }
          if (this.expDateModelPresent) {
            size += CodedOutputByteBufferNano.computeBoolSize(4,
                this.expDateModelPresent);
          }
          if (this.expDateRecognized) {
            size += CodedOutputByteBufferNano.computeBoolSize(5,
                this.expDateRecognized);
          }
          if (this.nameOcrEnabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(6,
                this.nameOcrEnabled);
          }
          if (this.nameModelPresent) {
            size += CodedOutputByteBufferNano.computeBoolSize(7,
                this.nameModelPresent);
          }
          if (this.nameRecognized) {
            size += CodedOutputByteBufferNano.computeBoolSize(8,
                this.nameRecognized);
          }
          if (this.nameEditDistance != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9,
                this.nameEditDistance);
          }
          if (this.ocrProcessingMillis != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(10,
                this.ocrProcessingMillis);
          }
          if (this.framesProcessed != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11,
                this.framesProcessed);
          }
          if (this.focusSuccessCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12,
                this.focusSuccessCount);
          }
          if (this.rectificationSuccessCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13,
                this.rectificationSuccessCount);
          }
          if (this.ocrFailureCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14,
                this.ocrFailureCount);
          }
          return size;
        }

        @Override
        public final CreditCardScanInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                return this;
              // Field n arrives as tag 8n, so tags run 8, 16, up to 112; field 14's tag still fits
              // in one byte because it is below 128.
              case 8:
                this.panOcrEnabled = input.readBool();
                continue;
              case 16:
                this.panRecognized = input.readBool();
                continue;
              case 24:
                this.expDateOcrEnabled = input.readBool();
                continue;
              case 32:
                this.expDateModelPresent = input.readBool();
                continue;
              case 40:
                this.expDateRecognized = input.readBool();
                continue;
              case 48:
                this.nameOcrEnabled = input.readBool();
                continue;
              case 56:
                this.nameModelPresent = input.readBool();
                continue;
              case 64:
                this.nameRecognized = input.readBool();
                continue;
              case 72:
                this.nameEditDistance = input.readInt32();
                continue;
              case 80:
                this.ocrProcessingMillis = input.readInt64();
                continue;
              case 88:
                this.framesProcessed = input.readInt32();
                continue;
              case 96:
                this.focusSuccessCount = input.readInt32();
                continue;
              case 104:
                this.rectificationSuccessCount = input.readInt32();
                continue;
              case 112:
                this.ocrFailureCount = input.readInt32();
                continue;
            }
            // Unrecognized tags, including a known field number sent with another wire type, are
            // kept as unknown data.
            if (!super.storeUnknownField(input, tag)) {
              break;
            }
          }
          return this;
        }

        /**
         * These defaults make a fresh report serialize to no bytes.
         */
        public CreditCardScanInfo() {
          this.panOcrEnabled = false;
          this.panRecognized = false;
          this.expDateOcrEnabled = false;
          this.expDateModelPresent = false;
          this.expDateRecognized = false;
          this.nameOcrEnabled = false;
          this.nameModelPresent = false;
          this.nameRecognized = false;
          this.nameEditDistance = 0;
          this.ocrProcessingMillis = 0L;
          this.framesProcessed = 0;
          this.focusSuccessCount = 0;
          this.rectificationSuccessCount = 0;
          this.ocrFailureCount = 0;
          this.unknownFieldData = null;
          this.cachedSize = -1;
        }
      }
    }

    /**
     * A single boolean, field 1, written only when true.
     */
    public static final class CameraLoadEndInfo extends ExtendableMessageNano<PaymentsOcrEvent.CameraLoadEndInfo> {

      /**
       * After decoding, false and absent look the same because false is never written.
       */
      public boolean success;

      @Override
      public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.success) {
          output.writeBool(1, this.success);
        }
        super.writeTo(output);
      }

      @Override
      protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.success) {
          size += CodedOutputByteBufferNano.computeBoolSize(1, this.success);
        }
        return size;
      }

      @Override
      public final CameraLoadEndInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 8:
              // readBool treats any nonzero varint as true.
              this.success = input.readBool();
              continue;
          }
          if (!super.storeUnknownField(input, tag)) {
            break;
          }
        }
        return this;
      }

      public CameraLoadEndInfo() {
        this.success = false;
        this.unknownFieldData = null;
        this.cachedSize = -1;
      }
    }

    /**
     * Three varint fields numbered 1 to 3, each accepted on read only within a small fixed range.
     */
    public static final class CameraLoadStartInfo extends ExtendableMessageNano<PaymentsOcrEvent.CameraLoadStartInfo> {

      public int integratorType;
      public int ocrType;
      /**
       * Though a plain int, only 0, 1 and 2 are kept by mergeFrom, the same range as ocrType.
       */
      public int cameraCodeVersion;

      @Override
      public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.integratorType != 0) {
          output.writeInt32(1, this.integratorType);
        }
        if (this.ocrType != 0) {
          output.writeInt32(2, this.ocrType);
        }
        if (this.cameraCodeVersion != 0) {
          output.writeInt32(3, this.cameraCodeVersion);
        }
        super.writeTo(output);
      }

      @Override
      protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.integratorType != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1,
              this.integratorType);
        }
        if (this.ocrType != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2,
              this.ocrType);
        }
        if (this.cameraCodeVersion != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3,
              this.cameraCodeVersion);
        }
        return size;
      }

      @Override
      public final CameraLoadStartInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            // integratorType keeps values 0 to 3, while ocrType and cameraCodeVersion keep 0 to 2;
            // a value out of range, such as 5 on tag 16, is read and discarded.
            case 8: {
              int value = input.readInt32();
              switch (value) {
                case 0:
                case 1:
                case 2:
                case 3:
                  this.integratorType = value;
                  continue;
              }
              continue;
            }
            case 16: {
              int value = input.readInt32();
              switch (value) {
                case 0:
                case 1:
                case 2:
                  this.ocrType = value;
                  continue;
              }
              continue;
            }
            case 24: {
              int value = input.readInt32();
              switch (value) {
                case 0:
                case 1:
                case 2:
                  this.cameraCodeVersion = value;
                  continue;
              }
              continue;
            }
          }
          // Other tags, such as field 4 or field 1 with a non-varint wire type, become unknown
          // data.
          if (!super.storeUnknownField(input, tag)) {
            break;
          }
        }
        return this;
      }

      /**
       * Resetting cachedSize to -1 makes the first size request compute the size rather than reuse
       * a stale value.
       */
      public CameraLoadStartInfo() {
        this.integratorType = 0;
        this.ocrType = 0;
        this.cameraCodeVersion = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
      }
    }
  }
}
