/*
 * Request body for resetting a password; it carries only the user ID, as text.
 */
package com.dy.pipIrrBase.user;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@Schema(name = "重置密码")
public class ResetPasswordVo {

    @Schema(description = "用户ID")
    public String id;
}
